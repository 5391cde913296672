/*
 * Plays a live video stream after FreeWheel pre-roll ads, with LivePresenterImpl deciding what
 * happens next. onCreate builds the presenter and an ad manager whose callback forwards each ad
 * event to the presenter. The presenter then calls back into this activity's LiveView methods,
 * such as showProgress and startLiveStream once pre-rolls finish or fail. The activity passes its
 * lifecycle callbacks on to the ad manager and to Adobe lifecycle collection, keeps the screen on
 * only while resumed, and reports playback errors back to the presenter.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.utils.FreeWheelAdManager;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;

import tv.freewheel.ad.interfaces.IAdContext;

public class LiveActivity extends BaseActivity implements LiveView, VideoView.VideoViewInteractionListener {

    private MediaController mediacontroler;
    private ProgressDialog mProgressDialog;
    private FreeWheelAdManager fwAdmanager;

    /**
     * Injected by ButterKnife.bind in onCreate; it is null before that call, so nothing may touch
     * it earlier.
     */
    @Bind(R.id.VitamioVideoView) VideoView videoVitamio;

    LivePresenter mPresenter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.activity_live_viewer);
        // Must follow setContentView so the bound view exists in the inflated layout.
        ButterKnife.bind(this);
        mPresenter = new LivePresenterImpl(this);
        // The presenter's onCreate tracks the section and records the Adobe state through
        // loadAnalitics, all before the ad manager is built.
        mPresenter.onCreate();
        // Each ad outcome is routed to the presenter: finished pre-rolls and a pre-roll error both
        // lead there to showProgress and startLiveStream, so an ad failure does not keep the live
        // stream from starting.
        fwAdmanager = new FreeWheelAdManager(this, new FreeWheelAdManager.Callback() {
            @Override public void playPreRoll() {
                mPresenter.onPlayPreRoll();
            }

            @Override public void onMidrollPlayed(int callPoint) {

            }

            @Override public void onPrerollsPlayed() {
                mPresenter.onPrerollsPlayed();
            }

            @Override public void onError(Bundle error) {
                mPresenter.onErrorplayingPrerolls(error);
            }

            @Override public void shareClick() {
                mPresenter.onShareVideoClick();
            }

            @Override public void closeClick() {
                mPresenter.onCloseClick();
            }
        });
        fwAdmanager.setFwSiteSectionId("itappparamountchannelit/livestream");
        fwAdmanager.setFwVideoAssetId("itappparamountchannelit/livevideo");
        // Created before initAdManager so it is already set if an ad callback reaches
        // startLiveStream, which attaches it to the player.
        mediacontroler = new MediaController(this);
        fwAdmanager.initAdManager();
        Intent intent = new Intent();
        // The result carries the type of the section shown before this one. With a section stack
        // of three entries the second-to-last is used; with one entry or none, an empty string
        // goes to getSectionTypeFromFragment.
        String previousSection = "";
        if (sections.size() > 1) {
            previousSection = sections.elementAt(sections.size() - 2);
        }
        intent.putExtra("previousSectionType", Utils.getSectionTypeFromFragment(previousSection));
        // Set here in onCreate so the result is already in place whenever the activity finishes,
        // including through onCloseClick.
        this.setResult(RESULT_OK, intent);
    }

    /**
     * Called by the presenter after pre-rolls end or fail; it configures the Vitamio view with the
     * stream URI from resources, starts playback, then begins polling.
     */
    @Override public void startLiveStream() {
        final Uri uri = Uri.parse(getString(R.string.paramount_stream_url));
        videoVitamio.setMediaController(mediacontroler);
        videoVitamio.setVideoURI(uri);
        videoVitamio.setVideoViewInteractionListener(this);
        videoVitamio.requestFocus();
        videoVitamio.start();
        // Once prepared, the controller title is blanked, timed text is hidden and the share
        // button is shown.
        videoVitamio.setOnPreparedListener(mp -> {
            mediacontroler.setFileName("");
            videoVitamio.setTimedTextShown(false);
            showShareButton();
        });
        // A playback error becomes a Bundle under the key err_message and goes to the presenter,
        // which hands it to showMessage; returning true marks the error as handled by this
        // listener.
        videoVitamio.setOnErrorListener((mp, what, extra) -> {
            Bundle b = new Bundle();
            b.putString("err_message", getString(R.string.error_streaming_message));
            mPresenter.onErrorBufferingVideo(b);
            return true;
        });
        checkBufferLoaded();
    }

    @Override public void showShareButton() {
    }

    @Override public void setFreeWheelContext(IAdContext context) {
    }

    @Override public void resumeVideo(final int adType) {
    }

    /**
     * Each call creates a new java.util.Timer running LivePollingTimer with no initial delay and
     * 100 ms between runs, about ten times a second, on the timer's own background thread rather
     * than the UI thread.
     */
    private void checkBufferLoaded() {
        Timer timer = new Timer();
        LivePollingTimer task = new LivePollingTimer(this);
        long delay = 0; //0 seconds
        long period = 100; // poll every 100 ms
        timer.schedule(task, delay, period);
    }

    @Override public void showVideoPlayer() {
    }

    @Override public void hideVideoPlayer() {
    }

    @Override public void showMoreInfo() {
    }

    @Override public void hideMoreInfo() {
    }

    @Override public void loadAnalitics() {
        Analytics.trackState(OmnitureConstant.OMN_TYPE_IN_LIVE, null);
    }

    @Override public void startVideoPlayer() {
    }

    @Override public void shareClick() {
        mPresenter.onShareVideoClick();
    }

    @Override public void closeClick() {
        mPresenter.onCloseClick();
    }

    @Override public void shareVideo() {
        ShareUtils.shareContent(this, ShareUtils.TYPE_LIVE, null, null);
    }

    /**
     * Closing goes through the back-press path, so the result set in onCreate is what the caller
     * receives.
     */
    @Override public void onCloseClick() {
        onBackPressed();
    }

    @Override
    public void showProgress() {
        // Each call creates and shows a new dialog and replaces the field, so hideProgress
        // dismisses only the most recent one.
        mProgressDialog = new ProgressDialog(this, R.style.LiveProgressDialog);
        mProgressDialog.setMessage(getString(R.string.buffering_live_stream));
        mProgressDialog.show();
    }

    @Override public void hideProgress() {
        // The null check covers a hide that comes before any showProgress call.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override public void onPause() {
        // Mirrors onResume: the screen-on flag is cleared, and both the ad manager and Adobe
        // lifecycle collection are paused.
        super.onPause();
        finishBlockScreen();
        fwAdmanager.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override public void onResume() {
        super.onResume();
        initBlockScreen();
        fwAdmanager.onResume();
        Config.collectLifecycleData(this);
    }

    @Override public void onStart() {
        super.onStart();
        fwAdmanager.onStart();
    }

    @Override public void onStop() {
        super.onStop();
        // Each time the activity stops, the stream stop is reported to tracking through the
        // presenter before the ad manager is stopped.
        mPresenter.onLiveStop();
        fwAdmanager.onStop();
    }

    @Override protected void onRestart() {
        super.onRestart();
        fwAdmanager.onRestart();
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake only while this window is visible; the null
     * check skips the flag when there is no window.
     */
    protected final void initBlockScreen() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected final void finishBlockScreen() {
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }
}
