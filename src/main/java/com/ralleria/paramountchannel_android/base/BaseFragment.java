/*
 * Lets a fragment act as a BaseView by passing each display call to its host activity. host()
 * looks the activity up again on every call. A detached fragment, or one whose activity is not a
 * BaseView, drops the call without error.
 */
package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragments hand the BaseView calls on to their host activity, which shows them.
 */
public class BaseFragment extends Fragment implements BaseView {

    public interface OnDataLoadListener {
        void onLoadStart();

        void onLoadEnd();
    }

    /**
     * Returns null instead of throwing when there is no BaseView host, and every forwarder below
     * tests for that null first.
     */
    private BaseView host() {
        return getActivity() instanceof BaseView ? (BaseView) getActivity() : null;
    }

    @Override
    public void showProgress() {
        if (host() != null) host().showProgress();
    }

    @Override
    public void hideProgress() {
        if (host() != null) host().hideProgress();
    }

    @Override
    public void showBanner(String section, String subject) {
        if (host() != null) host().showBanner(section, subject);
    }

    @Override
    public void hideKeyboard() {
        if (host() != null) host().hideKeyboard();
    }

    @Override
    public void showContent(View view) {
        if (host() != null) host().showContent(view);
    }

    @Override
    public void showMessage(int idMessage) {
        if (host() != null) host().showMessage(idMessage);
    }

    @Override
    public void showMessage(Bundle bundle) {
        if (host() != null) host().showMessage(bundle);
    }

    @Override
    public void showMessage(String message) {
        if (host() != null) host().showMessage(message);
    }

    @Override
    public void showMessageWithKey(String key, Bundle message) {
        if (host() != null) host().showMessageWithKey(key, message);
    }
}
