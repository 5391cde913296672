/*
 * Drives the main container screen, and the activity serves as both its view and its source of
 * menu items, alerts, fragment manager and strings. A left-menu choice is routed by its section
 * type: sections that fill the container also reset the toolbar and the spinner position before
 * the toolbar title is refreshed from the back stack. Twitter and Facebook handlers both end in
 * login(), which signs the user in at the backend and stores the result in AppPreferences and in
 * the shared Constants.isLogged and BACK_ID_USER. onRightMenuOpened reads those values back to
 * choose between the user info and the social buttons, and onCloseSessionClick clears them. Search
 * saves each query and keeps its results, so that a later click on a result can fetch that film by
 * position.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Search;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.repository.UserRepository;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.social.FacebookHandler;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.social.TwitterHandler;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.usecase.Login;
import com.ralleria.paramountchannel_android.usecase.SearchByName;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import twitter4j.User;

/**
 * Main screen: sections from the left menu, toolbar, sign-in / close session, alerts and search.
 */
public class MainPresenterImpl implements MainPresenter {

    /**
     * Preference key for past queries, written as a list and read back as a String array.
     */
    private static final String SAVED_SEARCHES = "saved_searches";

    private MainView mView;
    private MainContainerActivity mActivity;
    private AppPreferences mPreferences = AppPreferences.getInstance();
    /**
     * Results of the latest search; onSearchResultClick indexes into this list, so positions
     * always refer to the list shown last.
     */
    private List<Search> mSearchResults = new ArrayList<>();
    /** Spinner position sent to the open section; the spinner reports its first selection too. */
    private int mCategoryPosition;

    /**
     * The token request opens the authentication page in a web view and flags IS_TWITTER_LOGIN. On
     * completion the user is signed in with provider 1, using the screen name as the shown name
     * and the original-size profile image.
     */
    private TwitterHandler<Object> mTwitterHandler = new TwitterHandler<Object>() {
        @Override
        public void onTokenRequest(String authenticationUrl) {
            mView.showTwitterWebView(authenticationUrl);
            Constants.IS_TWITTER_LOGIN = true;
        }

        @Override public void onError(Bundle message) { showError(message); }
        @Override public void onConnectionComplete(User user) { login(1, String.valueOf(user.getId()), user.getName(), user.getScreenName(), user.getOriginalProfileImageURL()); }
    };

    /**
     * Only user data leads on to the backend sign-in, with provider 2 and the name used for both
     * name and shown name. Cancel and error just hide the progress shown by onFacebookClick, since
     * login() is not reached then.
     */
    private FacebookHandler mFacebookHandler = new FacebookHandler() {
        @Override public void onFBLoginSuccess() {}
        @Override public void onFBLoginCanceled() { mView.hideRightProgress(); }
        @Override public void onFBLoginError() { mView.hideRightProgress(); }
        @Override public void onFBLogoutSuccess() {}
        @Override public void onFBUserDataAvailable(FacebookUser user) { login(2, user.getId(), user.getName(), user.getName(), user.getAvatar()); }
    };

    /**
     * Callback whose error path always goes to showError, so each subclass supplies only
     * onSuccess.
     */
    private abstract class Answer<T> implements BaseCallback<T> {
        @Override public void onError(Bundle message) { showError(message); }
    }

    public MainPresenterImpl(MainContainerActivity activity) {
        this.mActivity = activity;
        this.mView = activity;
    }

    @Override
    public void onCreate() {
        TrackingHelper.trackSection("home", null, null, null);
        mView.showHomeView();
        // Runs after the home view is shown, so the toolbar reflects the home section.
        onViewBackStackChanged();
        mView.loadLeftMenu();
        mView.setAlerts(mActivity.getAlerts().size());
        // The Play Services check runs last, and it runs again when the install request returns.
        onPlayServicesInstallationRequestFinish();
    }

    @Override public void onDestroy() {}

    @Override
    public void onPlayServicesInstallationRequestFinish() {
        // A false answer from the check leads to the availability error.
        if (!mView.checkGooglePlayServicesAndManageError(MainContainerActivity.REQUEST_PLAY_SERVICES)) mView.showPlayServicesAvailabilityError();
    }

    @Override public void onDisplayMeasuresObtained() { Utils.setAppMeasures(mActivity.getWindowManager().getDefaultDisplay()); }

    /**
     * The position indexes the activity's menu items; the menu is closed before the section opens.
     */
    @Override public void onLeftItemSelected(int position) { mView.hideLeftMenu(); openSection(mActivity.getMenuItems().get(position)); }

    /** Sections replace the container; live, rate, recommend and legal leave it as it is. */
    private void openSection(LeftMenuItem item) {
        // Unknown types return without touching the toolbar, and the cases that break all fall
        // through to the shared toolbar reset below.
        String type = item.getDestinationSection().getSectionType();
        switch (type) {
            case "live": mView.showLiveView(0); return;
            case "rate": onRateSelected(); return;
            case "recommend": onRecommendSelected(); return;
            case "legal": onLegalSelected(); return;
            case "home": mView.showHomeView(); break;
            case "featured": mView.showFeaturedView(); break;
            case "tvGuide": mView.showTVProgramView(DateUtils.getFormattedDay()); break;
            case "ourCinema": mView.showOurFilmsView((Serializable) item.getCategories()); break;
            case "series": mView.showSeriesView(); break;
            case "gallery": mView.showGalleryView(null); break;
            default: return;
        }
        mView.clearToolbar();
        // The new section starts at the spinner's first entry; resetting to 0 lets
        // onToolbarItemSelected ignore the spinner's own first report.
        mCategoryPosition = 0;
        if (type.equals("ourCinema") || type.equals("series")) {
            // Shared with OurFilmsPresenterImpl, which maps spinner position n to entry n - 1 of
            // this list. Our films passes the all-films name as the first label, and series passes
            // null.
            Constants.CURRENT_SUB_CATEGORIES = item.getCategories();
            mView.setToolbarSpinner(type.equals("ourCinema") ? ParamountApplication.getAllFilmsCategoryName() : null, item.getCategories(), true, 0);
        }
        onViewBackStackChanged();
    }

    @Override
    public boolean onToolbarItemSelected(int position, long id, String nameSelected) {
        // Example: after openSection, position 0 returns false; picking 2 is forwarded and stored,
        // and picking 2 again returns false.
        if (position == mCategoryPosition) return false;
        // Only a series or our films fragment in container_main receives the choice; for anything
        // else the method returns false and keeps the stored position.
        Fragment section = mActivity.getSupportFragmentManager().findFragmentById(R.id.container_main);
        if (section instanceof SeriesFragment) ((SeriesFragment) section).onCategorySelected(position);
        else if (section instanceof OurFilmsFragment) ((OurFilmsFragment) section).onCategorySelected(position);
        else return false;
        mCategoryPosition = position;
        return true;
    }

    /**
     * Title of the section on top of BaseActivity.sections, or an empty string when none is
     * recorded.
     */
    @Override public String getCurrentSectionTitle() { return BaseActivity.sections.isEmpty() ? "" : Utils.getSectionNameFromFragment(BaseActivity.sections.peek()); }

    @Override
    public void onBackPressed() {
        mView.hideKeyboard();
        mView.onBackView();
        onViewBackStackChanged();
    }

    /**
     * A detail is open whenever the fragment back stack holds any entry.
     */
    private boolean isDetailStacked() { return mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0; }

    @Override
    public void onToolbarBackPressed() {
        // The toolbar button pops an open detail, or otherwise opens the left menu.
        if (isDetailStacked()) onBackPressed();
        else mView.showLeftMenu();
    }

    @Override
    public void onViewBackStackChanged() {
        // With a stacked detail the toolbar shows a back button beside the title; otherwise it
        // shows only the title.
        if (isDetailStacked()) mView.setupBackToolbarButton(getCurrentSectionTitle());
        else mView.setToolbarTitle(getCurrentSectionTitle());
    }

    @Override public void onChangedSectionTitle(String title) { mView.setToolbarTitle(title); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 64206) {
            // Results carrying this request code are handed over to FacebookConnect as they came.
            FacebookConnect.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == MainContainerActivity.REQUEST_PLAY_SERVICES) {
            onPlayServicesInstallationRequestFinish();
        } else if (requestCode == MainContainerActivity.REQUEST_LIVE && data != null) {
            // Reopens the section shown before live.
            String type = data.getStringExtra("previousSectionType");
            // The first menu item whose type matches is reopened. A missing or unknown type
            // matches nothing and only refreshes the title.
            for (LeftMenuItem item : mActivity.getMenuItems()) {
                if (item.getDestinationSection().getSectionType().equals(type)) {
                    openSection(item);
                    return;
                }
            }
            mView.setToolbarTitle(getCurrentSectionTitle());
        }
    }

    /**
     * Resuming and starting to drag the right menu both refresh it, so the sign-in state shown
     * stays current.
     */
    @Override public void onResumed() { onRightMenuOpened(); }
    @Override public void onPrepareOptionsMenu() {}
    @Override public void onRightMenuStartDragging() { onRightMenuOpened(); }

    @Override
    public void onRightMenuOpened() {
        if (UserRepository.getInstance().isLoggedUser()) {
            // Constants.isLogged 1 reads twitter_user and any other value reads facebook_user,
            // which are the keys login() writes under.
            SocialUser user = mPreferences.getPreference(Constants.isLogged == 1 ? "twitter_user" : "facebook_user", SocialUser.class);
            mView.setUserName(user.getName());
            mView.setAvatar(user.getAvatar());
            mView.showUserInfo();
            mView.hideSocialButtons();
        } else {
            mView.showSocialButtons();
            mView.hideUserInfo();
        }
    }

    /**
     * The progress stays visible until a handler callback ends the attempt.
     */
    @Override public void onTwitterClick() { mView.showRightProgress(); TwitterConnect.login("pch://android/loginmain", mTwitterHandler); }

    /**
     * The connection check runs on a newly started thread, not on the caller's.
     */
    @Override public void checkConnectionComplete(String connection) { new Thread(() -> TwitterConnect.isConnectionComplete(connection, mTwitterHandler)).start(); }

    @Override public void onFacebookClick() { mView.showRightProgress(); FacebookConnect.getInstance().login(mActivity, mFacebookHandler); }

    /** Backend sign-in of a social user (provider 1 Twitter, 2 Facebook), kept as the splash keeps it. */
    private void login(int provider, String id, String name, String shownName, String avatar) {
        // Arguments not known from a social profile are null. On success the provider and backend
        // user id go into Constants, and the user is saved under the provider's key before the
        // right menu is rebuilt from them.
        new Login(provider, id, name, null, null, null, null, avatar).getData(new Answer<Integer>() {
            @Override
            public void onSuccess(Integer model) {
                Constants.isLogged = provider;
                Constants.BACK_ID_USER = model;
                mPreferences.setPreference(provider == 1 ? "twitter_user" : "facebook_user", new SocialUser(model, shownName, avatar));
                mView.hideRightProgress();
                onRightMenuOpened();
            }
        });
    }

    @Override
    public void onCloseSessionClick() {
        mView.showRightProgress();
        // Taken at click time, so that the success path clears the keys of the provider that was
        // signed in when the request started.
        boolean facebook = Constants.isLogged == 2;
        long time = System.currentTimeMillis();
        // The request carries the device id, the logged user id, a hash of the device id with the
        // timestamp, and that same timestamp.
        SocialMediaRepository.getInstance().logout(Constants.BACK_ID_DEVICE, UserRepository.getInstance().getLoggedUserId(),
                Login.getHash(String.valueOf(Constants.BACK_ID_DEVICE), time), time, new Answer<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // A Facebook session is also logged out of the SDK; for either provider,
                        // the stored user and its session or token key are removed.
                        if (facebook) FacebookConnect.getInstance().logout(mFacebookHandler);
                        mPreferences.removePreference(facebook ? "facebook_user" : "twitter_user");
                        mPreferences.removePreference(facebook ? "facebook_session" : "twitter_oauth");
                        // Zero and -1 make the next onRightMenuOpened show the social buttons.
                        Constants.isLogged = 0;
                        Constants.BACK_ID_USER = -1;
                        mView.hideRightProgress();
                        onRightMenuOpened();
                    }
                });
    }

    /** Every refusal hides the progress and shows the message of its "resp_error_id". */
    private void showError(Bundle message) {
        // Both progress indicators are hidden because sign-in, alerts and search all share this
        // error path.
        mView.hideRightProgress();
        mView.hideSearchProgress();
        mView.showMessage(Utils.parseServerMessage(message.get("resp_error_id").toString()));
    }

    @Override public void onConfigClick() {}

    /**
     * Tracks the menu screen under its localised title.
     */
    private void trackMenu(int title) {
        TrackingHelper.trackSection(mActivity.getString(title), null, null, null);
    }

    @Override public void onAlertsSelected() { trackMenu(R.string.your_alerts); mView.showAlertsDialog(mActivity.getAlerts()); }

    @Override public void onAlertSubscribed(String email, String topicId) { new AlertsUseCase().subscribe(email, topicId, alertAnswer(R.string.main_subscribed)); }
    @Override public void onAlertUnsubscribed(String email) { new AlertsUseCase().unsubscribe(email, alertAnswer(R.string.main_unsubscribed)); }

    /**
     * A success shows the given string resource; errors go through showError.
     */
    private Answer<String> alertAnswer(int successMessage) {
        return new Answer<String>() {
            @Override public void onSuccess(String message) { mView.showMessage(successMessage); }
        };
    }

    @Override
    public void onSearchClick(String query) {
        TrackingHelper.trackSearchAction(query);
        mView.hideKeyboard();
        mView.showSearchProgress();
        // Saved newest first, each query once.
        List<String> saved = getSavedSearches();
        saved.remove(query);
        saved.add(0, query);
        mPreferences.setPreference(SAVED_SEARCHES, saved);
        new SearchByName(query).getData(new Answer<List<Search>>() {
            @Override
            public void onSuccess(List<Search> results) {
                mSearchResults = results;
                mView.hideSearchProgress();
                mView.setSearchList(results);
            }
        });
    }

    private List<String> getSavedSearches() {
        // An absent preference yields an empty list. The array is copied into an ArrayList because
        // the fixed-size list from Arrays.asList cannot take add(0, …).
        String[] saved = mPreferences.getPreference(SAVED_SEARCHES, String[].class);
        return saved == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved));
    }

    /**
     * A saved suggestion fills the box and runs as a new search, which also moves it to the front.
     */
    @Override public void onSearchItemClick(String query) { mView.setSearchViewText(query); onSearchClick(query); }

    @Override
    public void onFocusChange(Boolean hasFocus) {
        // Boolean.TRUE.equals treats a null focus as false; past searches appear only while the
        // box is empty.
        if (Boolean.TRUE.equals(hasFocus) && StringUtils.isEmpty(mActivity.getSearchText())) {
            mView.setSavedSearchList(getSavedSearches());
        }
    }

    @Override
    public void onSearchResultClick(int position) {
        mView.showSearchProgress();
        String namespace = mActivity.getString(R.string.app_namespace);
        // The film is fetched by the id of the chosen result. Only the first returned film is
        // opened, and an empty answer only resets the search view.
        new GetFilms(mSearchResults.get(position).getId(), false, null, null, null, null, namespace, null).getData(new Answer<List<Film>>() {
            @Override
            public void onSuccess(List<Film> films) {
                mView.hideSearchProgress();
                mView.resetSearchView();
                if (!films.isEmpty()) mView.goToFilmDetail(films.get(0));
            }
        });
    }

    /**
     * Rate, recommend and legal each track their menu name before acting.
     */
    @Override public void onRateSelected() { trackMenu(R.string.rate_app); mView.showRateApp(); }

    @Override public void onRecommendSelected() { trackMenu(R.string.recommend); mView.showShareApp(); }

    @Override public void onLegalSelected() { trackMenu(R.string.legal_warning); mView.goToBrowser(mActivity.getString(R.string.main_legal_url)); }
}
