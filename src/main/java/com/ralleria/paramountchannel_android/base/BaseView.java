/*
 * Display requests any presenter can make of its screen: progress, banner, keyboard and content,
 * plus messages given as a string resource id, a Bundle, plain text or a keyed Bundle.
 */
package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;
import android.view.View;

/**
 * What every presenter may ask of its view.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showBanner(String section, String subject);

    void hideKeyboard();

    void showContent(View view);

    void showMessage(int idMessage);

    void showMessage(Bundle bundle);

    void showMessage(String message);

    void showMessageWithKey(String key, Bundle message);
}
