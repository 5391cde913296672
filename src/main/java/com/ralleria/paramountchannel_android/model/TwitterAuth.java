/*
 * Holds a Twitter access token, its secret and the user id as text, all set once in the
 * constructor. TwitterConnect saves it through AppPreferences.setPreference, which stores
 * non-String values as JSON, and rebuilds an AccessToken from it to tweet.
 */
package com.ralleria.paramountchannel_android.model;

/**
 * A saved Twitter access token, kept under "twitter_oauth".
 */
public class TwitterAuth {

    private String authToken;
    private String authTokenSecret;
    private String authIdUser;

    public TwitterAuth(String authToken, String authTokenSecret, String authIdUser) {
        this.authToken = authToken;
        this.authTokenSecret = authTokenSecret;
        this.authIdUser = authIdUser;
    }

    public String getAuthToken() { return authToken; }

    public String getAuthTokenSecret() { return authTokenSecret; }

    public String getAuthIdUser() { return authIdUser; }
}
