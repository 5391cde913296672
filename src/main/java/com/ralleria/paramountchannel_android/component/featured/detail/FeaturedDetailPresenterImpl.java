/*
 * Presenter for the detail of one featured item: it logs the section with the item's title, fills
 * the view and banner, opens a related film by list position and toggles the extended description.
 */
package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

import java.util.List;

public class FeaturedDetailPresenterImpl implements FeaturedDetailPresenter {

	private FeaturedDetailView mView;
	private Featured mFeatured;
	private List<Film> mRelated;
	/**
	 * Starts false, so the first tap on more shows the text and the next tap hides it.
	 */
	private boolean isShowingDetailText;

	public FeaturedDetailPresenterImpl(FeaturedDetailView view, Featured featured) {
		this.mView = view;
		this.mFeatured = featured;
		// The related films are read once here; item clicks index into this list.
		this.mRelated = featured.getRelatedList();
	}

	@Override
	public void onCreate() {
		TrackingHelper.trackSection("featured", null, mFeatured.getTitle(), null);
		if (mView != null) {
			mView.setFeaturedDetail(mFeatured);
			mView.showBanner("highlights", mFeatured.getTitle());
		}
	}

	@Override
	public void onDestroy() {
		mView = null;
	}

	@Override
	public void onItemClick(int position) {
		if (mView != null) {
			mView.showRelated(mRelated.get(position));
		}
	}

	@Override
	public void onMoreDetailTextClicked() {
		if (isShowingDetailText) {
			mView.hideDetailText();
			isShowingDetailText = false;
		} else {
			mView.showDetailText();
			isShowingDetailText = true;
		}
	}

}
