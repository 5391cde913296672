// Stand-in for the Facebook Android SDK (com.facebook): only the members this app calls.
package com.facebook;

import java.util.Map;

/** The signed-in user's names, taken from the current AccessToken (none when signed out). */
public class Profile {
    private final Map<String, String> user;

    private Profile(Map<String, String> user) {
        this.user = user;
    }

    public static Profile getCurrentProfile() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? null : new Profile(token.user);
    }

    public String getLastName() {
        return user.get("last_name");
    }

    public String getFirstName() {
        return user.get("first_name");
    }
}
