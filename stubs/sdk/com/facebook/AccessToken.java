// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A sign-in token with the user's fields; the current one is kept in SharedPreferences across launches. */
public class AccessToken {
    private static AccessToken current;
    static boolean loaded;

    private final String token;
    final Map<String, String> user;

    public AccessToken(String token, Map<String, String> user) {
        this.token = token;
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    @Override public String toString() {
        return "{AccessToken userId:" + user.get("id") + "}";
    }

    public static AccessToken getCurrentAccessToken() {
        if (!loaded && FacebookSdk.context != null) {
            loaded = true;
            SharedPreferences p = prefs();
            Map<String, String> user = new HashMap<>();
            for (Map.Entry<String, ?> e : p.getAll().entrySet()) {
                if (e.getKey().startsWith("user.")) user.put(e.getKey().substring(5), (String) e.getValue());
            }
            String token = p.getString("token", null);
            current = token == null ? null : new AccessToken(token, user);
        }
        return current;
    }

    /** Sets (or with null clears) the current token, saves it and tells every tracking AccessTokenTracker. */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = getCurrentAccessToken();
        current = token;
        loaded = true;
        if (FacebookSdk.context != null) {
            SharedPreferences.Editor e = prefs().edit().clear();
            if (token != null) {
                e.putString("token", token.token);
                for (Map.Entry<String, String> f : token.user.entrySet()) e.putString("user." + f.getKey(), f.getValue());
            }
            e.apply();
        }
        for (AccessTokenTracker t : new ArrayList<>(AccessTokenTracker.tracking)) t.onCurrentAccessTokenChanged(old, token);
    }

    private static SharedPreferences prefs() {
        return FacebookSdk.context.getSharedPreferences("com.facebook.AccessToken", Context.MODE_PRIVATE);
    }
}
