/*
 * Drives the live screen by turning activity and ad events into LiveView calls and Adobe tracking
 * through TrackingHelper. Its only state is the view reference, which onDestroy clears.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

public class LivePresenterImpl implements LivePresenter {

    private LiveView mView;

    public LivePresenterImpl(LiveView view) {
        this.mView = view;
    }

    @Override public void onCreate() {
        TrackingHelper.trackSection("live", null, null, null);
        initAdManager();
        // Only onCreate checks the view for null; the other methods use mView directly and expect
        // to run before onDestroy clears it.
        if (mView!=null){
            mView.loadAnalitics();
        }
    }

    @Override public void onLoadedLiveBuffer() {
        mView.hideProgress();
    }

    @Override public void onErrorBufferingVideo(Bundle errors) {
        mView.showMessage(errors);
    }

    /**
     * A pre-roll error still shows progress and starts the stream, like onPrerollsPlayed but
     * without start tracking.
     */
    @Override public void onErrorplayingPrerolls(Bundle errors) {
        mView.showProgress();
        mView.startLiveStream();
    }

    @Override public void onPlayPreRoll() {

    }

    @Override public void onPrerollsPlayed() {
        mView.showProgress();
        mView.startLiveStream();
        // Tracks a no-ads video start at position 0.0.
        TrackingHelper.trackVideoStartNoAds(0.0, OmnitureConstant.OMN_VIDEO_TITLE_STREAMING);
    }

    @Override public void onMidrollPlayed(int callPoint) {

    }

    @Override public void onDestroy() {
        this.mView = null;
    }

    @Override public void onMediaPlayerError() {

    }

    @Override public void onMoreInfoClick() {

    }

    @Override public void onMediaPlayerPrepared() {
        // Sends an empty Bundle to showMessage.
        mView.showMessage(new Bundle());
    }

    @Override public void onLiveStop() {
        TrackingHelper.trackVideoStop(0.0, OmnitureConstant.OMN_VIDEO_TITLE_STREAMING);
    }

    @Override public void onShareVideoClick() {
        mView.shareVideo();
    }

    @Override public void onCloseClick() {
        mView.onCloseClick();
    }

    private void initAdManager() {

    }
}
