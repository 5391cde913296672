/*
 * Screen contract the live presenter drives, adding stream start, sharing, closing and analytics
 * to BaseVideoView.
 */
package com.ralleria.paramountchannel_android.component.live;

import com.ralleria.paramountchannel_android.base.BaseVideoView;

public interface LiveView extends BaseVideoView{
    void startLiveStream();
    void showShareButton();
    void shareVideo();

    void onCloseClick();

    void loadAnalitics();
}
