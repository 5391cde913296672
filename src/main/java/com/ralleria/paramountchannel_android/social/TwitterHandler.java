package com.ralleria.paramountchannel_android.social;

import android.os.Bundle;

import twitter4j.User;

/**
 * Outcome of a TwitterConnect sign-in step, delivered on the main thread.
 */
public interface TwitterHandler<T> {

	void onTokenRequest(String authenticationUrl);

	void onError(Bundle message);

	void onConnectionComplete(User user);
}
