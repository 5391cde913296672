/*
 * Robolectric tests of Twitter sign-in and tweet access through TwitterConnect and
 * SocialMediaRepository. They run against a local test service whose authorize page redirects
 * straight to the callback URL. signIn drives the OAuth steps directly: login reports the
 * authorize URL to the handler, authorize() follows it one hop to the callback, and
 * isConnectionComplete turns that into a signed-in user. Repository calls run on background
 * threads, and their results are gathered in arrival order in one shared list. Some tests point
 * twitter4j endpoint system properties at a dead local port to force failures, and restore them in
 * finally blocks.
 */
package com.ralleria.paramountchannel_android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.splash.SplashActivity;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

@RunWith(RobolectricTestRunner.class)
public class TwitterConnectTest {

    /**
     * Written by the handler's onTokenRequest from the thread doing the sign-in, and polled by
     * signIn.
     */
    private String authUrl;
    private User signedIn;
    /**
     * Holds each callback result in arrival order: lists of tweets, or Bundles for both success
     * messages and errors.
     */
    private final List<Object> results = new ArrayList<>();
    private final TwitterHandler<Object> handler = new TwitterHandler<Object>() {
        @Override public void onTokenRequest(String url) { authUrl = url; }
        @Override public void onError(Bundle message) { }
        @Override public void onConnectionComplete(User user) { signedIn = user; }
    };
    private final BaseCallback<Object> callback = new BaseCallback<Object>() {
        @Override public void onSuccess(Object model) {
            // Success callbacks must arrive on the main thread even though the calls start on
            // other threads, so the repository has to post results back.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            results.add(model);
        }
        @Override public void onError(Bundle message) { results.add(message); }
    };

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /** Where the authorize page redirects. */
    private static String authorize(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With redirects off, the Location header of the first response is returned. That is the
        // callback URL with the OAuth token, which is never loaded itself.
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location");
    }

    /** A URL on a local port that nothing listens on. */
    private static String deadUrl(String path) throws IOException {
        // Port 0 makes the OS pick a free port. Closing the socket straight away leaves a port
        // where connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return "http://127.0.0.1:" + closed.getLocalPort() + path;
    }

    private void signIn() throws IOException {
        TwitterConnect.login("pch://android/loginmain", handler);
        TestEnv.waitFor(() -> authUrl != null);
        // Hands over the callback URL as if the browser had reached it, which completes the token
        // exchange.
        TwitterConnect.isConnectionComplete(authorize(authUrl), handler);
        TestEnv.waitFor(() -> signedIn != null);
    }

    private SplashActivity splashWithButtons() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestEnv.waitFor(() -> activity.findViewById(R.id.splash_login).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void splashSignInThroughWebViewOpensMain() throws IOException {
        SplashActivity activity = splashWithButtons();
        activity.findViewById(R.id.splash_twitter).performClick();
        TestEnv.waitFor(() -> activity.findViewById(R.id.webview) != null);
        WebView web = (WebView) activity.findViewById(R.id.webview);
        String url = authorize(shadowOf(web).getLastLoadedUrl());
        assertTrue(url.startsWith("pch://android/loginsplash?oauth_token="));
        // The client must claim the callback URL by returning true, and that claim is what
        // finishes the sign-in.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        TestEnv.waitFor(activity::isFinishing);
        assertNull(activity.findViewById(R.id.webview));
        assertEquals(MainContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A Twitter sign-in sets the login state to 1.
        assertEquals(1, Constants.isLogged);
        SocialUser user = AppPreferences.getInstance().getPreference("twitter_user", SocialUser.class);
        assertEquals(Constants.BACK_ID_USER, user.getIdUser());
        assertEquals("demo", user.getName());
    }

    @Test
    public void returnLaunchResumesSavedSessionWithoutWebView() throws IOException {
        // signIn leaves a saved Twitter session, so the return launch below resumes it without
        // showing the web view.
        signIn();
        AppPreferences.getInstance().setFirstAccess(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestEnv.waitFor(activity::isFinishing);
        assertEquals(1, Constants.isLogged);
        assertNull(activity.findViewById(R.id.webview));
        assertEquals("demo", AppPreferences.getInstance().getPreference("twitter_user", SocialUser.class).getName());
        assertEquals(MainContainerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getTweetsFindsTheTweetSentWithTweetMessage() throws IOException {
        signIn();
        // nanoTime makes the hashtag unique per run, for example "#tag123456789", so a search can
        // only match the tweet sent here.
        String text = "On tonight #tag" + System.nanoTime();
        String tag = text.substring(text.indexOf('#'));
        new Thread(() -> {
            SocialMediaRepository repository = SocialMediaRepository.getInstance();
            repository.tweetMessage(text, callback);
            // Tags are comma-separated; "#none" matches nothing, so the hit must come from the
            // unique tag.
            repository.getTweets(tag + ",#none", null, 5, callback);
            repository.getTweets(null, "demo", 5, callback);
            // Here a tag that matches nothing is given together with the user, and the tweet must
            // still come first, so the user's timeline supplies the result.
            repository.getTweets("#none", "demo", 5, callback);
        }).start();
        TestEnv.waitFor(() -> results.size() == 4);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tweet_sent), ((Bundle) results.get(0)).getString("message"));
        // The three searches share one expectation: the tweet just sent is the first entry of each
        // list.
        for (Object tweets : results.subList(1, 4)) {
            assertEquals(text, ((List<?>) tweets).get(0));
        }
    }

    @Test
    public void failedBearerTokenIsFetchedOnTheNextCall() throws IOException {
        signIn();
        // A fresh repository is used instead of the singleton, so it starts without a bearer token
        // from earlier tests.
        SocialMediaRepository repository = new SocialMediaRepository();
        String key = "twitter4j.oauth2.tokenURL", saved = System.getProperty(key);
        System.setProperty(key, deadUrl("/oauth2/token"));
        try {
            new Thread(() -> repository.getTweets(null, "demo", 5, callback)).start();
            TestEnv.waitFor(() -> results.size() == 1);
        } finally {
            // Restored in finally so a timeout cannot leave the dead URL for later tests.
            System.setProperty(key, saved);
        }
        // With the real token URL back, the same repository succeeds. The failed token fetch was
        // therefore not kept, and the token is requested again.
        new Thread(() -> repository.getTweets(null, "demo", 5, callback)).start();
        TestEnv.waitFor(() -> results.size() == 2);
        assertEquals("twitter_connection_error", ((Bundle) results.get(0)).getString("resp_error_id"));
        assertTrue(results.get(1) instanceof List);
    }

    @Test
    public void refusedTokenRequestShowsConnectionError() throws IOException {
        SplashActivity activity = splashWithButtons();
        String key = "twitter4j.oauth.requestTokenURL", saved = System.getProperty(key);
        // The request-token call is refused, so the web view must never open.
        System.setProperty(key, deadUrl("/oauth/request_token"));
        try {
            activity.findViewById(R.id.splash_twitter).performClick();
            TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty(key, saved);
        }
        assertEquals(activity.getString(R.string.internet_needed), ShadowToast.getTextOfLatestToast());
        // The full-screen loading view is hidden again after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_loading).getVisibility());
        assertNull(activity.findViewById(R.id.webview));
    }
}
