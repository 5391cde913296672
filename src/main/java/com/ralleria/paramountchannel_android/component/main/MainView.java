/*
 * Declares what the presenter can tell the main screen to do: switch between content sections, and
 * open detail screens, the live view or the browser. It can also update the toolbar, side menus,
 * search list, user info and alert count. Several navigation methods take a Serializable, so this
 * contract does not fix the payload type.
 */
package com.ralleria.paramountchannel_android.component.main;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Search;

import java.io.Serializable;
import java.util.List;

public interface MainView extends BaseView {

    void showHomeView();

    void showFeaturedView();

    void showOurFilmsView(Serializable filmsSection);

    void showTVProgramView(String day);

    void showSeriesView();

    void showVideosView();

    void showGalleryView(String galleryId);

    void showNewsView(String category);

    void showBlogView();

    void clearToolbar();

    void setVideoCategorySelected(int position);

    void onBackView();

    void hideLeftMenu();

    void showLeftMenu();

    void setToolbarTitle(String title);

    void showSocialButtons();

    void hideSocialButtons();

    void loadLeftMenu();

    void setupBackToolbarButton(String title);

    void hideSearchList();

    @Override
    void hideKeyboard();

    void showVideo(Serializable slideItem);

    void setSectionTitle(String title);

    void setSearchList(List<Search> searches);

    void goToFilmDetail(Serializable object);

    void setToolbarBackground(int backgroundColor);

    void hideRightMenu();

    void showAlertsDialog(Serializable alerts);

    void showRateApp();

    void showShareApp();

    void setUserName(String userName);

    /**
     * setAvatar is overloaded: this one takes the avatar string, while the int overload below
     * takes a visibility value, so a call with an int argument resolves to that one.
     */
    void setAvatar(String userAvatar);

    void setToolbarLogo(int visibility);

    void showRightMenu();

    void resetSearchView();

    void setSearchViewText(String text);

    /**
     * Sets the toolbar spinner's text, category list, visibility and selected position in a single
     * call.
     */
    void setToolbarSpinner(String text, List<Category> categories, boolean visible, int position);

    void showPreviousToolbarSpinner(String text);

    /**
     * Unlike most view methods it returns a result to the presenter, and it takes a request code
     * to check with.
     */
    boolean checkGooglePlayServicesAndManageError(int requestCode);

    void showGallery(String galleryId);

    void goToBrowser(String object);

    void showNewsDetailView(Serializable slideItem);

    void showGalleryDetailView(Serializable slideItem);

    void setSocialIcon(int visibility);

    void showUserInfo();

    void showTwitterWebView(String message);

    void setAlerts(int size);

    void showRightProgress();

    void hideRightProgress();

    void hideSectionTitle();

    void showSectionTitle();

    void hideSearchProgress();

    void showSearchProgress();

    void showDisclaimerDialog();

    void setAvatar(int visibility);

    void showLiveView(int ageRating);

    void setSavedSearchList(List<String> savedSearches);

    void hideUserInfo();

    void showPlayServicesAvailabilityError();
}
