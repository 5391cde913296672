package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

public interface GalleryDetailPagePresenter {

    void onCreate();

    /**
     * The page became the visible one (pages that manage ads).
     */
    void becomeActive();

    void onShareButtonClick();

    void onShareTwitterButtonClick();

    void onShareFacebookButtonClick();
}
