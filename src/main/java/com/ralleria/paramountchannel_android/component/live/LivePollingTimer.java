package com.ralleria.paramountchannel_android.component.live;

import java.util.TimerTask;

/**
 * Polls the live player from the timer thread; once it plays, stops and tells the presenter on the UI thread.
 */
public class LivePollingTimer extends TimerTask {

    private final LiveActivity activity;

    public LivePollingTimer(LiveActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (activity.videoVitamio.isPlaying()) {
            cancel();
            activity.runOnUiThread(() -> activity.mPresenter.onLoadedLiveBuffer());
        }
    }
}
