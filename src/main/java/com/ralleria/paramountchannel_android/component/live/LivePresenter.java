/*
 * Events the live screen reports to its presenter: buffering done or failed, preroll and midroll
 * progress and errors, media player state, and the more info, share, stop and close actions.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BasePresenter;

public interface LivePresenter extends BasePresenter {

    void onLoadedLiveBuffer();

    void onErrorBufferingVideo(Bundle errors);

    void onErrorplayingPrerolls(Bundle errors);

    void onPlayPreRoll();

    void onPrerollsPlayed();

    void onMidrollPlayed(int callPoint);

    void onMediaPlayerError();

    void onMoreInfoClick();

    void onMediaPlayerPrepared();

    void onLiveStop();

    void onShareVideoClick();

    void onCloseClick();
}
