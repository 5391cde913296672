package com.ralleria.paramountchannel_android.social;

import com.ralleria.paramountchannel_android.model.FacebookUser;

/**
 * Outcome of a FacebookConnect login or logout.
 */
public interface FacebookHandler {

	void onFBLoginSuccess();

	void onFBLoginCanceled();

	void onFBLoginError();

	void onFBLogoutSuccess();

	void onFBUserDataAvailable(FacebookUser facebookUser);
}
