/*
 * Screen of one gallery photo page. It fills in image, category, toolbar title and title, and
 * shows and hides tweet loading and the full-screen tweet editor in phone and tablet forms. It
 * also runs the three shares, clears the tweet text, asks the user to log in and opens the right
 * menu.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import com.ralleria.paramountchannel_android.base.BaseView;

public interface GalleryDetailPageView extends BaseView {

    void setImage(String imageUrl);

    void setCategory(String categoryName);

    void setToolbarTitle(String title);

    void setTitle(String title);

    void showLoadingTweets();

    void hideLoadingTweets();

    void sharePhoto(String title, String hashTag);

    void sharePhotoWithFacebook(String title, String link, String imageUrl);

    void sharePhotoWithTwitter(String title, String link);

    void showEditTwitterFullscreenSmartphone();

    void showEditTwitterFullscreenTablet();

    void hideEditTwitterFullscreenSmartphone();

    void hideEditTwitterFullscreenTablet();

    void clearTweetText();

    void showMustBeLogedInDialog(String title, String description);

    void showRightMenu();
}
