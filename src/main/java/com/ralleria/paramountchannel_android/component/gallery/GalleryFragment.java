/*
 * Fragment that lists photo galleries in a RecyclerView, driven by a presenter created in its
 * constructor. Creating the view sets the toolbar title on the host and passes an optional gallery
 * id from the arguments to the presenter, which loads the list and calls back into setGalleries.
 * Item taps go to the presenter, which answers with showGalleryDetail; that stacks the detail
 * fragment on the host's back stack. Activity results are passed on to the host activity.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.gallery.tablet.SpacesItemDecoration;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.main.MainView;
import com.ralleria.paramountchannel_android.model.Gallery;

import java.io.Serializable;
import java.util.List;

public class GalleryFragment extends BaseListFragment implements GalleryView {

	private static final String ARG_GALLERY_ID = "arg_gallery_id";

	private RecyclerView mRecyclerView;
	private GalleryPresenter mPresenter;
	private String mToolbarTitle;
	/**
	 * Adapter taps are passed to the presenter by position.
	 */
	private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
		@Override
		public void onItemClick(int position) {
			mPresenter.onItemClick(position);
		}
	};


	/**
	 * Both factories set an arguments bundle, which onCreateView reads without a null check; this
	 * one has no gallery id, so no detail opens after loading.
	 */
	public static GalleryFragment newInstance() {
		GalleryFragment fragment = new GalleryFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public static GalleryFragment newInstance(String productId) {
		Bundle args = new Bundle();
		args.putString(ARG_GALLERY_ID, productId);
		GalleryFragment fragment = new GalleryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public GalleryFragment() {
		// Required empty public constructor
		mPresenter = new GalleryPresenterImpl(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery, container, false);

		// The layout root is expected to be the RecyclerView itself, and it gets a linear layout
		// by default.
		if (view instanceof RecyclerView) {
			Context context = view.getContext();
			mRecyclerView = (RecyclerView) view;
			mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		}

		String title = ParamountApplication.getContext().getString(R.string.gallery);
		if (!TextUtils.isEmpty(title)) {
			mToolbarTitle = title;
		}
		if (getActivity() instanceof MainView) {
			// Posted so it runs after the current message, once view creation has returned.
			// By then the fragment may have been removed, so the host is checked again.
			new Handler().post(() -> {
				if (getActivity() instanceof MainView) {
					((MainView) getActivity()).setToolbarTitle(mToolbarTitle);
				}
			});
		}

		Bundle args = getArguments();
		mPresenter.onCreate(args.getString(ARG_GALLERY_ID));
		// The id is removed after use, so a later view recreation with the same arguments does not
		// open the detail again.
		args.remove(ARG_GALLERY_ID);
		return view;
	}

	@Override
	public void setGalleries(List<Gallery> galleryList) {
		// Tablets get a two-column staggered grid with a spacing decoration of 16; phones keep the
		// linear layout set in onCreateView.
		if (ParamountApplication.isTablet()) {
			mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			mRecyclerView.setAdapter(new GalleryRecyclerViewAdapter(galleryList, onItemListener));
			SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(16);
			mRecyclerView.addItemDecoration(spacesItemDecoration);
		} else {
			mRecyclerView.setAdapter(new GalleryRecyclerViewAdapter(galleryList, onItemListener));
		}
	}

	/**
	 * Pushes the detail fragment onto the back stack with the clicked position and the whole list.
	 */
	@Override
	public void showGalleryDetail(int position, Serializable list) {
		((BaseActivity) getActivity()).stackFragment(R.id.container_main, GalleryDetailFragment.newInstance(position, list));
	}

	/**
	 * Results are handed to the host, which must be a MainContainerActivity for the cast to
	 * succeed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
	}

}
