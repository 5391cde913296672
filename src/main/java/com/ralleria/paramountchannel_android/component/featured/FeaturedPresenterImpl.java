/*
 * Presenter for the featured screen: on creation it logs the section, shows progress and requests
 * the featured list asynchronously, using operation and namespace strings read from resources. A
 * successful result is stored for later clicks and pushed to the view, and a failure is mapped to
 * a message resource. The view reference is cleared in onDestroy, so callbacks that arrive later
 * only update the stored list.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.usecase.GetFeatured;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

public class FeaturedPresenterImpl implements FeaturedPresenter {

	private FeaturedView mView;
	/**
	 * Null until the first successful load; the click handlers index into it by adapter position.
	 */
	private List<Featured> mFeaturedList;

	public FeaturedPresenterImpl(FeaturedView view) {
		this.mView = view;
	}

	@Override
	public void onCreate() {
		TrackingHelper.trackSection("featured", null, null, null);
		if (mView != null) {
			mView.showProgress();
			getFeatured();
		}
	}

	@Override
	public void onDestroy() {
		mView = null;
	}

	@Override
	public void onItemClick(int position) {
		mView.showFeaturedDetail(mFeaturedList.get(position));
	}

	@Override
	public void onLeftRelatedItemClick(int position) {
		if (mFeaturedList != null) {
			// The left related item is the first film of the entry's related list and the right
			// item is the second, so the list needs at least two films.
			Film relatedFilm = mFeaturedList.get(position).getRelatedList().get(0);
			mView.showFeaturedRelated(relatedFilm);
		}
	}

	@Override
	public void onRightRelatedItemClick(int position) {
		if (mFeaturedList != null) {
			Film relatedFilm = mFeaturedList.get(position).getRelatedList().get(1);
			mView.showFeaturedRelated(relatedFilm);
		}
	}

	private void getFeatured() {
		String operationId = ParamountApplication.getContext().getString(R.string.get_featured_operation_id);
		String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);

		GetFeatured getFeatured = new GetFeatured(operationId, namespace);
		getFeatured.getData(new BaseCallback<List<Featured>>() {
			@Override
			public void onSuccess(List<Featured> featuredList) {
				mFeaturedList = featuredList;
				if (mView != null) {
					mView.showBanner("highlights", null);
					mView.setFeatured(featuredList);
					mView.hideProgress();
				}
			}

			@Override
			public void onError(Bundle bundle) {
				if (mView != null) {
					mView.hideProgress();
					// The server error id is turned into a string resource id, which the view
					// shows as a toast.
					int errorMessage = Utils.parseServerMessage(bundle.get("resp_error_id").toString());
					mView.showMessage(errorMessage);
				}
			}
		});

	}



}
