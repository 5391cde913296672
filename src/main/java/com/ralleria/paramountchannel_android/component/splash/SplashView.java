/*
 * Contract that SplashPresenterImpl drives: it toggles the loading area and login buttons, opens
 * the Twitter sign-in page, and switches to the main screen with alerts and menu or closes the
 * app.
 */
package com.ralleria.paramountchannel_android.component.splash;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;

import java.io.Serializable;
import java.util.List;

public interface SplashView extends BaseView {

    void showLoading();

    void hideLoading();

    void hideLoadingProgress();

    void showLogin();

    void hideLogin();

    void showTwitterWebView(String authenticationValue);

    void goToMain(Serializable alerts, List<LeftMenuItem> menu);

    void closeApp();
}
