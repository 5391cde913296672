/*
 * Startup presenter. It initialises tracking and checks the network; with no network it shows a
 * message and closes the app after a delay. With a network it registers the device, then either
 * shows the login buttons on first launch or resumes a stored Twitter or Facebook session. A
 * social login is sent to the backend, after which the menu and alerts are loaded and the view
 * moves to the main screen. State is shared through AppPreferences and static Constants fields,
 * and every asynchronous callback checks mView, which onDestroy clears.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralleria.paramountchannel_android.BuildConfig;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Section;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.TwitterAuth;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.social.TwitterHandler;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.usecase.CheckDevice;
import com.ralleria.paramountchannel_android.usecase.GetMenu;
import com.ralleria.paramountchannel_android.usecase.Login;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import twitter4j.User;

public class SplashPresenterImpl implements SplashPresenter {

    /**
     * Delay in milliseconds (4 s) before the app closes when it starts without a network.
     */
    private static final int TIME_WITHOUT_CONNECTION = 4000;
    SplashView mView;
    /**
     * Set by loginUser from the "pch_first" preference; read by the delayed runnable in
     * checkDeviceAndLogin and by the menu callback, which clears first access.
     */
    boolean mFirstPref;
    AppPreferences mPreferences = AppPreferences.getInstance();
    private SplashActivity mActivity;
    /**
     * One handler serves both the token request started in onTwitterClick and the URL checks from
     * checkConnectionComplete.
     */
    private TwitterHandler<Object> mTwitterHandler;


    public SplashPresenterImpl(SplashActivity activity) {
        this.mActivity = activity;
        this.mView = activity;
        this.mTwitterHandler = new TwitterHandler<Object>() {
            @Override
            public void onTokenRequest(String authenticationUrl) {
                // With no stored Twitter session, the user is sent to the web sign-in; otherwise
                // the stored tokens are reused without showing any page.
                if (!TwitterConnect.isLogged()) {
                    if (mView != null) {
                        mView.showTwitterWebView(authenticationUrl);
                    }
                    // The flag is raised even when the view is gone, and SplashActivity's back and
                    // redirect handling rely on it.
                    Constants.IS_TWITTER_LOGIN = true;
                } else {
                    continueLoginWithTwitterUser();
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    int resourceMessageId = Utils.parseServerMessage(message.get("resp_error_id")
                            .toString());
                    mView.showMessage(resourceMessageId);
                }
            }

            @Override
            public void onConnectionComplete(User user) {
                loginParamountFromTwitterUser(user);
            }
        };
    }

    @Override
    public void onCreate() {
        TrackingHelper.initOmniture(ParamountApplication.getContext());
        if (mView != null) {
            if (!Utils.isNetworkAvailable()) {
                // Only the spinner is hidden; the login area stays as it is while the message
                // shows and the delayed close runs.
                mView.hideLoadingProgress();
                mView.showMessage(R.string.internet_needed);

                //Close app after some seconds only if it is without connection.
                closeApp();
            } else {
                checkDeviceAndLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with this request code go to FacebookConnect, but the progress overlay is
        // hidden for every activity result.
        if (requestCode == 64206) {
            FacebookConnect.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if (mView != null) {
            mView.hideProgress();
        }
    }

    @Override
    public void onTwitterClick() {
        mView.showProgress();
        // The callback URL contains the prefix that SplashActivity's WebViewClient intercepts.
        TwitterConnect.login("pch://android/loginsplash", mTwitterHandler);
    }

    private void continueLoginWithTwitterUser() {
        TwitterAuth twitterAuth = mPreferences.getPreference("twitter_oauth", TwitterAuth.class);
        String tokenUrl = "tok://mytoken?token=" + twitterAuth.getAuthToken() + "&token_secret=" + twitterAuth.getAuthTokenSecret()
                + "&user_id=" + twitterAuth.getAuthIdUser();

        checkConnectionComplete(tokenUrl);
    }

    @Override
    public void onFacebookClick() {
        // The activity is passed twice, as the host and as the FacebookHandler, so user data comes
        // back through SplashActivity.onFBUserDataAvailable.
        FacebookConnect.getInstance().login(mActivity, mActivity);
    }

    @Override
    public void onSkipClick() {
        if (!Utils.isNetworkAvailable()) {
            mView.showMessage(R.string.internet_needed);
        } else {
            mView.showProgress();
            goToMainIfMenuLoaded();
        }
    }

    @Override
    public void twitterConnect() {

    }

    @Override
    public void checkConnectionComplete(String url) {
        // Runs on a new thread, so the TwitterHandler callbacks, including the backend login they
        // start, may run off the main thread.
        new Thread(() -> TwitterConnect.isConnectionComplete(url, mTwitterHandler)).start();
    }

    private void checkDeviceAndLogin() {
        CheckDevice checkDevice = new CheckDevice();
        checkDevice.getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer model) {
                // The backend device id is kept both in preferences and in a static field used
                // elsewhere.
                mPreferences.setIdDevice(model);
                Constants.BACK_ID_DEVICE = model;
                // loginUser runs synchronously and sets mFirstPref before the delayed runnable
                // reads it.
                loginUser();
                // After 2000 ms a returning user is sent to the menu load whatever the social
                // login did, and a first-time user gets the login buttons.
                new Handler().postDelayed(() -> {
                    if (!mFirstPref) {
                        goToMainIfMenuLoaded();
                    } else if (mView != null) {
                        mView.showLogin();
                    }
                }, 2000);
            }

            @Override
            public void onError(Bundle message) {
                // -1 marks a failed device registration; the flow stops here with only a message
                // shown.
                Constants.BACK_ID_DEVICE = -1;
                int resourceMessageId = Utils.parseServerMessage(message.get("resp_error_id")
                        .toString());
                if (mView != null) {
                    mView.showMessage(resourceMessageId);
                }
            }
        });
    }

    final void loginUser() {
        // A missing preference counts as first launch; it is set to false only after a menu load
        // succeeds.
        mFirstPref = mPreferences.getBoolean("pch_first", true);

        if (mFirstPref) {
            //show splash with buttons
            if (mView != null) {
                mView.hideLoading();
                mView.showLogin();
            }
        } else {
            // A stored Twitter session is tried before Facebook; a returning user with neither
            // session simply waits for the delayed menu load.
            if (TwitterConnect.isLogged()) {
                continueLoginWithTwitterUser();
            } else if (FacebookConnect.getInstance().isLogged(mActivity)) {
                FacebookConnect.getInstance().login(mActivity, mActivity);
            }
        }
    }

    final void goToMainIfMenuLoaded() {
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        new GetMenu(namespace).getData(new BaseCallback<List<LeftMenuItem>>() {
            @Override
            public void onSuccess(List<LeftMenuItem> leftMenuItems) {
                if (mFirstPref) {
                    mPreferences.setFirstAccess(false);
                }
                AlertsUseCase useCase = new AlertsUseCase();
                useCase.getAlerts(new BaseCallback<List<Alert>>() {
                    @Override
                    public void onSuccess(List<Alert> model) {

                        // Flavors whose name contains "spain" get three extra menu entries added
                        // to the loaded list.
                        if (BuildConfig.FLAVOR.contains("spain")) {
                            addSectionsToMenu(leftMenuItems);
                        }

                        if (mView != null) {
                            mView.goToMain(new ArrayList<>(model), leftMenuItems);
                        }
                    }

                    @Override
                    public void onError(Bundle message) {

                        if (BuildConfig.FLAVOR.contains("spain")) {
                            addSectionsToMenu(leftMenuItems);
                        }

                        if (mView != null) {
                            // A failed alerts request still opens the main screen, with an empty
                            // alert list.
                            mView.goToMain(new ArrayList<>(), leftMenuItems);
                        }
                    }
                });

                // toArray copies the list as it is at this moment, so the extra menu entries
                // appear in it only if the alerts callback has already run.
                Constants.LEFT_MENU_ITEMS = leftMenuItems.toArray(new LeftMenuItem[leftMenuItems.size()]);
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    int resourceMessageId = Utils.parseServerMessage(message.get("resp_error_id")
                            .toString());
                    mView.showMessage(resourceMessageId);
                }
            }
        });
    }

    private void addFakeSectionsToMenu(List<LeftMenuItem> leftMenuItems) {
        for (LeftMenuItem leftMenuItem : leftMenuItems) {
            if (leftMenuItem.getDestinationSection().getSectionType().equals("webview") ||
                    leftMenuItem.getDestinationSection().getSectionType().equals("Menú Fijo")) {
                if (leftMenuItem.getTitle().equalsIgnoreCase("Blog")) {
                    Section section = new Section("news");
                    leftMenuItem.setDestinationSection(section);
                    leftMenuItem.setTitle(ParamountApplication.getContext().getString(R.string.news_title));
                }
            }
        }

        //Always add a series item
        LeftMenuItem newItem = new LeftMenuItem();
        newItem.setTitle("Series");
        Section section = new Section("series");
        newItem.setDestinationSection(section);
        newItem.setVisible(true);
        leftMenuItems.add(newItem);

    }

    private void addSectionsToMenu(List<LeftMenuItem> leftMenuItems) {
        //Noticias, Series, Galería de Fotos with fake ids
        LeftMenuItem newsItem = new LeftMenuItem();
        newsItem.setTitle("Noticias");
        newsItem.setDestinationSection(new Section("news"));
        newsItem.setGroupId(0);
        newsItem.setOrder(14);
        newsItem.setId(61);
        newsItem.setVisible(true);
        leftMenuItems.add(newsItem);

        LeftMenuItem seriesItem = new LeftMenuItem();
        seriesItem.setTitle("Series");
        seriesItem.setDestinationSection(new Section("series"));
        seriesItem.setGroupId(0);
        seriesItem.setOrder(13);
        seriesItem.setId(62);
        seriesItem.setVisible(true);
        leftMenuItems.add(seriesItem);

        LeftMenuItem photogalleryItem = new LeftMenuItem();
        photogalleryItem.setTitle("Galería de Fotos");
        photogalleryItem.setDestinationSection(new Section("gallery"));
        photogalleryItem.setGroupId(0);
        photogalleryItem.setOrder(15);
        photogalleryItem.setId(63);
        photogalleryItem.setVisible(true);
        leftMenuItems.add(photogalleryItem);
    }

    private void deletePhotogalleryMenuItem(List<LeftMenuItem> leftMenuItems) {
        Iterator<LeftMenuItem> iterator = leftMenuItems.iterator();
        while (iterator.hasNext()) {
            LeftMenuItem item = iterator.next();
            if (item.getDestinationSection().getSectionType() != null &&
                    item.getDestinationSection().getSectionType().equals("gallery")) {
                iterator.remove();
            }
        }
    }

    private void loginParamountFromTwitterUser(User user) {
        // Provider code 1 is used for Twitter and 2 for Facebook; on success the same code is
        // stored in Constants.isLogged.
        Login login = new Login(1,
                String.valueOf(user.getId()),
                user.getName(),
                null,
                null,
                null,
                null,
                user.getOriginalProfileImageURL());
        login.getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer model) {
                Constants.isLogged = 1;
                Constants.BACK_ID_USER = model;
                // The saved profile uses the screen name, while the backend login above was sent
                // the display name.
                SocialUser twitterUser = new SocialUser(model, user.getScreenName(), user.getOriginalProfileImageURL());
                mPreferences.setPreference("twitter_user", twitterUser);
                goToMainIfMenuLoaded();
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    int resourceMessageId = Utils.parseServerMessage(message.get("resp_error_id")
                            .toString());
                    mView.showMessage(resourceMessageId);
                }
            }
        });
    }

    @Override
    public void loginParamountFromFacebookUser(String userId, String name, String avatar) {
        Login login = new Login(2,
                String.valueOf(userId),
                name,
                null,
                null,
                null,
                null,
                avatar);
        login.getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer model) {
                Constants.isLogged = 2;
                Constants.BACK_ID_USER = model;
                SocialUser facebookUser = new SocialUser(model, name, avatar);
                mPreferences.setPreference("facebook_user", facebookUser);
                // As with Twitter, the main screen opens only after the menu loads; a menu error
                // leaves the user on the splash with a message.
                goToMainIfMenuLoaded();
            }

            @Override
            public void onError(Bundle message) {
                if (mView != null) {
                    mView.hideProgress();
                    int resourceMessageId = Utils.parseServerMessage(message.get("resp_error_id")
                            .toString());
                    mView.showMessage(resourceMessageId);
                }
            }
        });
    }

    private void closeApp() {
        // mView is checked when the delay ends, so a destroyed activity is not finished a second
        // time.
        Runnable runnable = () -> {
            if (mView != null) {
                mView.closeApp();
            }
        };

        new Handler().postDelayed(runnable, TIME_WITHOUT_CONNECTION);
    }
}
