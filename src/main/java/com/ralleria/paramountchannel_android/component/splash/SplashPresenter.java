/*
 * Contract for the splash screen's logic: the activity forwards its activity results and the three
 * button clicks, and the rest covers the Twitter connection, the completion URL check and backend
 * login from a Facebook user.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.content.Intent;

import com.ralleria.paramountchannel_android.base.BasePresenter;

public interface SplashPresenter extends BasePresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onTwitterClick();

    void onFacebookClick();

    void onSkipClick();

    void twitterConnect();

    void checkConnectionComplete(String url);

    void loginParamountFromFacebookUser(String userId, String name, String avatar);
}
