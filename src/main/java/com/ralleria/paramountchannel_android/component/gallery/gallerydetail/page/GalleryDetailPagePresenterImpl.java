/*
 * Holds one photo and its page view. becomeActive records a tracking event and shows the banner
 * with the photo's caption. Each share button sends the caption title together with what that
 * channel takes.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

/**
 * One photo page of a gallery: tracking and the three share actions.
 */
public class GalleryDetailPagePresenterImpl implements GalleryDetailPagePresenter {

    private GalleryDetailPageView mView;
    private Photo mPhoto;

    public GalleryDetailPagePresenterImpl(GalleryDetailPageView view, Photo photo) {
        mView = view;
        mPhoto = photo;
    }

    @Override
    public void onCreate() {
        // The fragment binds the photo itself; pages are tracked when the pager shows them.
    }

    @Override
    public void becomeActive() {
        // Runs on every activation, so a page shown twice is tracked twice.
        TrackingHelper.trackPhotoFromGalleryAction(mPhoto);
        mView.showBanner("news detail", mPhoto.getCaption());
    }

    @Override
    public void onShareButtonClick() {
        // The generic share gets the app hashtag from resources, Twitter gets the photo link, and
        // Facebook gets the link and the image URL.
        mView.sharePhoto(mPhoto.getCaptionTitle(), ParamountApplication.getContext().getString(R.string.paramount_channel_hashtag));
    }

    @Override
    public void onShareTwitterButtonClick() {
        mView.sharePhotoWithTwitter(mPhoto.getCaptionTitle(), mPhoto.getLink());
    }

    @Override
    public void onShareFacebookButtonClick() {
        mView.sharePhotoWithFacebook(mPhoto.getCaptionTitle(), mPhoto.getLink(), mPhoto.getImage());
    }
}
