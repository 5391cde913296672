package com.ralleria.paramountchannel_android.component.live;

import java.util.TimerTask;

/**
 * Polls the live player from the timer thread; once it plays, stops and tells the presenter on the UI thread.
 * It also stops when the screen is closed first.
 */
public class LivePollingTimer extends TimerTask {

    private final LiveActivity activity;

    public LivePollingTimer(LiveActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        // A screen closed before the stream plays stops the polling too.
        if (activity.isFinishing()) {
            cancel();
        } else if (activity.videoVitamio.isPlaying()) {
            cancel();
            activity.runOnUiThread(() -> activity.mPresenter.onLoadedLiveBuffer());
        }
    }
}
