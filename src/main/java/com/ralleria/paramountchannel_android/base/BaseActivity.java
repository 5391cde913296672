/*
 * Base screen that swaps fragments into a container and tracks the current one in a shared static
 * stack of fragment class names, which is popped on back press and logged. It also gives the
 * shared view callbacks: messages become toasts, and progress calls go to onLoadStart and
 * onLoadEnd, which do nothing here so subclasses can override them.
 */
package com.ralleria.paramountchannel_android.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralleria.paramountchannel_android.R;

import java.util.Stack;

public class BaseActivity extends AppCompatActivity
		implements BaseView, BaseFragment.OnDataLoadListener{

	private String TAG = "BaseActivity";

	/**
	 * Static, so every activity instance shares it and it outlives any single one; it holds one
	 * entry per fragment that has been shown or stacked.
	 */
	public static Stack<String> sections = new Stack<>();

	public BaseActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mProgresDialog != null) {
			mProgresDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Pops the entry of the screen being left before the system handles back; the isEmpty
		// check avoids an EmptyStackException when nothing was tracked.
		if(!sections.isEmpty()) {
			sections.pop();
		}
		if(!sections.isEmpty())
			Log.d(TAG, "Actual section " + sections.peek());
		super.onBackPressed();
	}

	protected void showFragment(int containerViewId, Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(containerViewId, fragment);
		fragmentTransaction.commit();
		// A replace without back stack discards the current top entry, so switching from A to B
		// puts B where A was instead of growing the stack.
		if(!sections.isEmpty())
			sections.pop();
		String section = sections.push(fragment.getClass().getName());
		Log.d(TAG, "Actual section "+ section);
	}

	/**
	 * Unlike showFragment, this keeps the previous entry and adds the transaction to the back
	 * stack under the class name, so back returns to the earlier fragment and onBackPressed pops
	 * the matching section.
	 */
	public void stackFragment(int containerViewId, Fragment fragment) {
		String tag = fragment.getClass().getSimpleName();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(containerViewId, fragment, tag);
		fragmentTransaction.addToBackStack(fragment.getClass().getName());
		fragmentTransaction.commit();
		String section = sections.push(fragment.getClass().getName());
		Log.d(TAG, "Actual section "+ section);
	}

	private ProgressDialog mProgresDialog;

	@Override
	public void showProgress() {
		onLoadStart();
	}

	@Override
	public void hideProgress() {
		onLoadEnd();
	}

	@Override
	public void showBanner(String section, String subject) {

	}

	@Override
	public void hideKeyboard() {
	}

	@Override
	public void showContent(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showMessage(int idMessage) {
		String message = getString(idMessage);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showMessage(Bundle bundle) {
		String message = bundle.getString("err_message", getString(R.string.temporal_error_message));
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadStart() {}

	@Override
	public void onLoadEnd() {}

	@Override
	public void showMessageWithKey(String key, Bundle message) {
		// The key must be present, because its value is converted with toString.
		Toast.makeText(this, message.get(key).toString(), Toast.LENGTH_SHORT).show();
	}




}
