package com.ralleria.paramountchannel_android.social;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.TwitterAuth;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in (OAuth 1.0a through a web view) and tweeting with the saved access token, kept
 * under "twitter_oauth". Handler callbacks arrive on the main thread.
 */
public class TwitterConnect {

	private static final String PREF_OAUTH = "twitter_oauth";
	private static RequestToken requestToken;

	/**
	 * Asks for a request token off the main thread; the handler gets its authorization URL.
	 */
	public static void login(final String callbackUrl, final TwitterHandler<?> handler) {
		new Thread(() -> {
			try {
				requestToken = twitter(null).getOAuthRequestToken(callbackUrl);
				String url = requestToken.getAuthorizationURL();
				onMain(() -> handler.onTokenRequest(url));
			} catch (TwitterException | RuntimeException e) {
				onError(handler);
			}
		}).start();
	}

	public static boolean isLogged() {
		return AppPreferences.getInstance().getString(PREF_OAUTH, null) != null;
	}

	/**
	 * Blocking. Takes the web view's callback URL (oauth_verifier of the remembered request token) or
	 * a saved session "tok://mytoken?token=..&token_secret=..&user_id=..", then fetches the user.
	 */
	public static void isConnectionComplete(String url, final TwitterHandler<?> handler) {
		Uri uri = Uri.parse(url);
		try {
			AccessToken token;
			if ("tok".equals(uri.getScheme())) {
				token = new AccessToken(uri.getQueryParameter("token"), uri.getQueryParameter("token_secret"),
						Long.parseLong(uri.getQueryParameter("user_id")));
			} else {
				token = twitter(null).getOAuthAccessToken(requestToken, uri.getQueryParameter("oauth_verifier"));
				AppPreferences.getInstance().setPreference(PREF_OAUTH, new TwitterAuth(token.getToken(),
						token.getTokenSecret(), String.valueOf(token.getUserId())));
			}
			User user = twitter(token).showUser(token.getUserId());
			onMain(() -> handler.onConnectionComplete(user));
		} catch (TwitterException | RuntimeException e) {
			onError(handler);
		}
	}

	/**
	 * Blocking: posts the message as the signed-in user; false when not signed in or on failure.
	 */
	public boolean publicarTweet(String message) {
		TwitterAuth auth = AppPreferences.getInstance().getPreference(PREF_OAUTH, TwitterAuth.class);
		if (auth == null) {
			return false;
		}
		try {
			twitter(new AccessToken(auth.getAuthToken(), auth.getAuthTokenSecret())).updateStatus(message);
			return true;
		} catch (TwitterException e) {
			return false;
		}
	}

	private static Twitter twitter(AccessToken token) {
		Context context = ParamountApplication.getContext();
		ConfigurationBuilder cb = new ConfigurationBuilder()
				.setOAuthConsumerKey(context.getString(R.string.tw_consumer_key))
				.setOAuthConsumerSecret(context.getString(R.string.tw_consumer_secret));
		return new TwitterFactory(cb.build()).getInstance(token);
	}

	private static void onError(TwitterHandler<?> handler) {
		onMain(() -> handler.onError(ParamountServices.errorBundle("twitter_connection_error")));
	}

	private static void onMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
