// Stand-in for the Facebook Android SDK (com.facebook.login): only the members this app calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Log in through the stand-in dialog (FacebookActivity, request code 64206) and log out. */
public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final String[] FIELDS = {"id", "name", "first_name", "email", "picture"};
    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new HashMap<>();

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    /** Clears the current token (and so the profile and the saved copy); trackers are told. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Called by CallbackManager: turns the dialog's answer into the current token and tells the callback. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != REQUEST_CODE || callback == null) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onError(new FacebookException("Facebook login returned no data"));
        } else {
            Map<String, String> user = new HashMap<>();
            for (String f : FIELDS) {
                String v = data.getStringExtra(f);
                if (!TextUtils.isEmpty(v)) user.put(f, v);
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), user);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
