/*
 * Configures a FreeWheel ad context for one video, submits its pre-roll request and reports the
 * outcome through Callback. The site section and video asset ids must be set before initAdManager,
 * because they are copied into the context only there. The lifecycle methods forward the activity
 * state to that context, and they need initAdManager to have run first, since adContext is null
 * until then.
 */
package com.ralleria.paramountchannel_android.utils;

import android.app.Activity;
import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseVideoView;
import com.ralleria.paramountchannel_android.country_constant.FreeWheelConstants;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;

/**
 * Asks FreeWheel for a video's pre-roll ads and reports the outcome to its Callback.
 */
public class FreeWheelAdManager {

    public interface Callback {
        void playPreRoll();

        void onMidrollPlayed(int callPoint);

        void onPrerollsPlayed();

        void onError(Bundle error);

        void shareClick();

        void closeClick();
    }

    private final Activity activity;
    private final Callback callback;
    private String fwSiteSectionId;
    private String fwVideoAssetId;
    private IAdContext adContext;

    public FreeWheelAdManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setFwSiteSectionId(String fwSiteSectionId) {
        this.fwSiteSectionId = fwSiteSectionId;
    }

    public void setFwVideoAssetId(String fwVideoAssetId) {
        this.fwVideoAssetId = fwVideoAssetId;
    }

    public void initAdManager() {
        adContext = AdManager.newContext();
        adContext.setServer(FreeWheelConstants.fwAdsURL);
        adContext.setNetwork(FreeWheelConstants.fwNetworkId);
        adContext.setProfile(FreeWheelConstants.fwProfile);
        adContext.setSiteSection(fwSiteSectionId);
        adContext.setVideoAsset(fwVideoAssetId);
        adContext.addPrerollSlot("preroll");
        // Runs when the ad server answers. On failure, the server's message goes to onError under
        // err_message, and no other callback is made.
        adContext.addRequestCompleteListener((success, errorMessage) -> {
            if (!success) {
                Bundle error = new Bundle();
                error.putString("err_message", errorMessage);
                callback.onError(error);
                return;
            }
            // playPreRoll fires only if the answer contains pre-roll slots. onPrerollsPlayed is
            // called right after in either case, so it also runs when there were no ads.
            if (!adContext.getPrerollSlots().isEmpty()) {
                callback.playPreRoll();
            }
            callback.onPrerollsPlayed();
        });
        // Only a BaseVideoView activity receives the context; the request is still submitted for
        // any other activity.
        if (activity instanceof BaseVideoView) {
            ((BaseVideoView) activity).setFreeWheelContext(adContext);
        }
        adContext.submitRequest();
    }

    public void onPause() {
        adContext.setActivityState("paused");
    }

    public void onResume() {
        adContext.setActivityState("resumed");
    }

    public void onStart() {
        adContext.setActivityState("started");
    }

    public void onStop() {
        adContext.setActivityState("stopped");
    }

    public void onRestart() {
        adContext.setActivityState("restarted");
    }
}
