/*
 * Presenter for a list screen that also receives the clicked row's position.
 */
package com.ralleria.paramountchannel_android.base;

public interface BaseListPresenter extends BasePresenter {

    void onItemClick(int position);
}
