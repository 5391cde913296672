package com.ralleria.paramountchannel_android.base;

import tv.freewheel.ad.interfaces.IAdContext;

/**
 * View of a screen that plays video with FreeWheel ads.
 */
public interface BaseVideoView extends BaseView {

    void setFreeWheelContext(IAdContext context);

    void resumeVideo(int adType);

    void showVideoPlayer();

    void hideVideoPlayer();

    void showMoreInfo();

    void hideMoreInfo();

    void startVideoPlayer();
}
