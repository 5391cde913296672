/*
 * Lists the events the main screen forwards to its presenter: menu and toolbar interaction,
 * search, alert subscription, social and session actions, back navigation, resumes and activity
 * results. Each method is named for the event that triggers it, and only onToolbarItemSelected and
 * getCurrentSectionTitle return a value to the caller.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.Intent;

import com.ralleria.paramountchannel_android.base.BasePresenter;

public interface MainPresenter extends BasePresenter {

    void onPrepareOptionsMenu();

    void onSearchItemClick(String query);

    void onSearchClick(String query);

    void onLeftItemSelected(int position);

    void onToolbarBackPressed();

    void onRightMenuStartDragging();

    void onRightMenuOpened();

    boolean onToolbarItemSelected(int position, long id, String nameSelected);

    void onAlertSubscribed(String email, String topicId);

    void onAlertUnsubscribed(String email);

    void onFacebookClick();

    void onTwitterClick();

    void onConfigClick();

    void checkConnectionComplete(String connection);

    void onCloseSessionClick();

    void onSearchResultClick(int position);

    void onBackPressed();

    void onResumed();

    String getCurrentSectionTitle();

    void onRateSelected();

    void onRecommendSelected();

    void onLegalSelected();

    void onFocusChange(Boolean hasFocus);

    void onAlertsSelected();

    void onViewBackStackChanged();

    void onChangedSectionTitle(String title);

    /**
     * Takes the same three arguments as Activity.onActivityResult, so the hosting activity can
     * pass them through unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPlayServicesInstallationRequestFinish();

    void onDisplayMeasuresObtained();
}
