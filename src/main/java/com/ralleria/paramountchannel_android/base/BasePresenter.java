/*
 * Presenter lifecycle: views call onCreate when built and onDestroy when torn down.
 */
package com.ralleria.paramountchannel_android.base;

public interface BasePresenter {

    void onCreate();

    void onDestroy();
}
