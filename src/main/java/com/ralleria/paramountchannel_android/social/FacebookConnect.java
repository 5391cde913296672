/*
 * Wraps the Facebook SDK login flow behind one shared instance and keeps the session token in app
 * preferences. login registers a result callback on the shared CallbackManager. It then either
 * opens the Facebook login dialog or, when preferences already hold both a session token and user
 * data, goes straight to a Graph "me" request. Results reach the caller through FacebookHandler.
 * The hosting Activity must pass its results to onActivityResult so the callback fires, and
 * onStart and onStop start and stop the access-token tracker that reports logout.
 */
package com.ralleria.paramountchannel_android.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.utils.AppPreferences;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookConnect {

	private static final String TAG = FacebookConnect.class.getSimpleName();

	/**
	 * Created lazily by getInstance on first use and shared afterwards.
	 */
	private static FacebookConnect facebookConnect;
	private static AppPreferences mPreferences = AppPreferences.getInstance();

	private final String PERMISSION_BIRTHDAY = "user_birthday";
	private final String PERMISSION_EMAIL = "email";
	private final String PERMISSION_FRIENDS = "user_friends";
	/**
	 * Graph fields requested by getFBUserData; the JSON object returned for them is passed to the
	 * FacebookUser constructor.
	 */
	private final String FB_USER_DATA_REQUEST = "id,name,link,email,gender,birthday,picture";
	private CallbackManager callbackManager;
	private AccessTokenTracker accessTokenTracker;
	/**
	 * Handler the access-token tracker uses to report logout; each login or logout call overwrites
	 * it.
	 */
	private FacebookHandler facebookHandler;

	public FacebookConnect() {
		callbackManager = CallbackManager.Factory.create();
		initializeAccessTokenTracker();
		Log.i(TAG, "FacebookConnect constructor");
	}

	/**
	 * Returns the shared instance, building it with its CallbackManager and tracker on the first
	 * call.
	 */
	public static FacebookConnect getInstance() {
		if (facebookConnect == null) {
			facebookConnect = new FacebookConnect();
			Log.i(TAG, "Instantiating new Facebook Connect");
		}
		return facebookConnect;
	}

	public void login(final Activity activity, final FacebookHandler facebookHandler) {

		this.facebookHandler = facebookHandler;

    final LoginManager loginManager = LoginManager.getInstance();
    // The callback only runs once onActivityResult passes the login Activity's result to this same
    // CallbackManager.
    loginManager.registerCallback(
		    callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						AccessToken accessToken = loginResult.getAccessToken();

						Log.i(TAG, "Facebook accessToken: " + accessToken.toString());
						Log.i(TAG, "Facebook accessToken token received");
						try {
							// Stores the token under facebook_session, one of the two keys
							// isLogged checks; if storing throws, the trace is printed and the
							// login still continues.
							mPreferences.setPreference("facebook_session", accessToken.getToken());
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The handler hears of success before user data arrives; the data comes
						// later through onFBUserDataAvailable from the asynchronous Graph request,
						// and tracking then starts so a later token loss is reported as logout.
						facebookHandler.onFBLoginSuccess();

						//Trae useer data
						getFBUserData(facebookHandler);

						//Activo el tracker para saber cuando el suario hace logout
						accessTokenTracker.startTracking();
					}

					@Override
					public void onCancel() {
						Log.w(TAG, "Facebook login canceled!");
						facebookHandler.onFBLoginCanceled();
					}

					@Override
					public void onError(FacebookException exception) {
						Log.e(TAG, "Facebook login error! " + exception.getMessage());
						facebookHandler.onFBLoginError();
					}
		});

		// The dialog is skipped only when preferences hold both a session token and saved user
		// data; the user data is then fetched again with the SDK's current token.
		if (!isLogged(activity)) {
			loginManager.logInWithReadPermissions(activity, Arrays.asList(PERMISSION_FRIENDS, PERMISSION_EMAIL, PERMISSION_BIRTHDAY));
		} else {
			getFBUserData(facebookHandler);
		}
	}

	/**
	 * Logs out from Facebook.
	 *
	 * @param facebookHandler
	 */
	public void logout(final FacebookHandler facebookHandler) {
		this.facebookHandler = facebookHandler;
		final LoginManager loginManager = LoginManager.getInstance();
		// Only the SDK session is cleared here; the logout notice comes from the access-token
		// tracker, and only while it is tracking.
		loginManager.logOut();
	}

	public void onStart() {
		accessTokenTracker.startTracking();
	}

	public void onStop() {
		accessTokenTracker.stopTracking();
	}

	/**
	 * The hosting Activity's results must come through here for the callback registered in login
	 * to run.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True only when both stored values are non-empty.
	 */
	public boolean isLogged(final Activity act) {
		final String fbAccessToken = mPreferences.getString("facebook_session", "");
		final String fbUserData = mPreferences.getString("facebook_user", "");

		if (!TextUtils.isEmpty(fbAccessToken) && !TextUtils.isEmpty(fbUserData)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the saved user data string, or an empty string when none is stored.
	 */
	public String obtenerValoresPrevios() {
		return mPreferences.getString("facebook_user", "");
	}

	/**
	 * The callback builds a FacebookUser from the returned JSON and, when the SDK has a cached
	 * Profile, replaces its name and surname with the profile's first and last names before
	 * passing it to the handler.
	 */
	private void getFBUserData(final FacebookHandler facebookHandler) {
			GraphRequest request = GraphRequest.newMeRequest(
					AccessToken.getCurrentAccessToken(),
					new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
									Log.i(TAG, "USER DATA: " + object.toString());
									Log.i(TAG, "GraphResponse DATA: " + response.getJSONObject().toString());

									FacebookUser user = new FacebookUser(object);
									Log.i(TAG, user.toString());
									
									Profile profile = Profile.getCurrentProfile();
									if (profile != null) {
										user.setSurname(profile.getLastName());
										user.setName(profile.getFirstName());
									}

									facebookHandler.onFBUserDataAvailable(user);
							}
					});

			Bundle parameters = new Bundle();
			parameters.putString("fields", FB_USER_DATA_REQUEST);
			request.setParameters(parameters);
			request.executeAsync();
	}

	private void initializeAccessTokenTracker(){
		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
				// Only a change to a null token counts as logout; tracking then stops until login
				// or onStart starts it again.
				if (currentAccessToken == null) {
					Log.i(TAG, "Facebook user log out!!!!!!");
					facebookHandler.onFBLogoutSuccess();
					accessTokenTracker.stopTracking();
				}
			}
		};
	}
}
