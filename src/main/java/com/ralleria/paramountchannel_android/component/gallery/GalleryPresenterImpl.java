/*
 * Presenter that loads the photo gallery list and, when given a gallery id, opens that gallery's
 * detail as soon as the list arrives. Callers use onCreate with an id or plain onCreate; both show
 * progress and start the asynchronous load, whose result is kept for later clicks.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.usecase.GetPhotoGallery;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GalleryPresenterImpl implements GalleryPresenter {

	private GalleryView mView;
	private List<Gallery> mGalleryList;
	private String mGalleryId;

	public GalleryPresenterImpl(GalleryView view) {
		this.mView = view;
	}

	@Override
	public void onCreate(String galleryId) {
		mGalleryId = galleryId;
		onCreate();
	}

	@Override
	public void onCreate() {
		if (mView != null) {
			mView.showProgress();
			loadGalleries();
		}
	}

	@Override
	public void onDestroy() {
		mView = null;
	}

	@Override
	public void onGallerySelected(int itemSelectedId) {

	}


	@Override
	public void onItemClick(int position) {
		if (mView != null) {
			// A new ArrayList copy is passed so the view gets a Serializable list for the detail
			// fragment's arguments.
			mView.showGalleryDetail(position, new ArrayList<>(mGalleryList));
		}
	}

	private void loadGalleries() {
		mView.showProgress();
		TrackingHelper.trackSection("gallery", null, null, null);

		GetPhotoGallery getPhotoGallery = new GetPhotoGallery();
		getPhotoGallery.getData(new BaseCallback<List<Gallery>>() {
			@Override
			public void onSuccess(List<Gallery> galleryList) {
				mGalleryList = galleryList;
				if (mView != null) {
					mView.hideProgress();
					mView.setGalleries(galleryList);
					mView.showBanner("photogallery home", null);
				}

				// Runs even when the view is already gone; onItemClick then does nothing because
				// it checks the view first.
				if (mGalleryId != null) {
					int galleryPosition = findGalleryPositionById(mGalleryId);
					onItemClick(galleryPosition);
				}
			}

			@Override
			public void onError(Bundle bundle) {
				if (mView != null) {
					mView.hideProgress();
					int errorMessage = Utils.parseServerMessage(bundle.get("resp_error_id").toString());
					mView.showMessage(errorMessage);
				}
			}
		});

	}

	/**
	 * Linear search by id that returns the index of the first match, or -1 when no gallery has
	 * that id; for example, id "b" in galleries [a, b] gives 1.
	 */
	private int findGalleryPositionById(String galleryId) {
		for (int position = 0; position < mGalleryList.size(); position++) {
			Gallery gallery = mGalleryList.get(position);
			if (gallery.getId().equals(galleryId)) {
				return position;
			}
		}
		return -1;
	}
}
