/*
 * Home screen presenter that also receives taps on a carousel page by index.
 */
package com.ralleria.paramountchannel_android.component.home;

import com.ralleria.paramountchannel_android.base.BasePresenter;

public interface HomePresenter extends BasePresenter {

    void onPageClick(int position);
}
