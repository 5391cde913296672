/*
 * Runs LiveActivity with a section stack of Our films and then Live. It checks that playback
 * starts, the buffering dialog closes, the result names the previous section, share and close
 * work, and a player error shows the streaming toast.
 */
package com.ralleria.paramountchannel_android.component.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.TestEnv;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private LiveActivity live;

    @Before
    public void setUp() {
        TestEnv.start();
        // The stack is pushed bottom first, so Live is on top and Our films is the section below
        // it, which the result reports as ourCinema.
        BaseActivity.sections.push(OurFilmsFragment.class.getName());
        BaseActivity.sections.push(LiveActivity.class.getName());
        live = Robolectric.buildActivity(LiveActivity.class).setup().get();
    }

    @Test
    public void prerollsThenStreamPlaysAndBufferingDialogGoes() {
        TestEnv.waitFor(() -> live.videoVitamio.isPlaying());
        // The latest dialog at the moment playback starts is taken to be the buffering one, and it
        // must be dismissed once the stream is playing.
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertNotNull(buffering);
        TestEnv.waitFor(() -> !buffering.isShowing());
        Intent result = shadowOf(live).getResultIntent();
        assertEquals("ourCinema", result.getStringExtra("previousSectionType"));

        live.shareClick();
        Intent share = shadowOf(live).getNextStartedActivity();
        // Sharing goes through a chooser, so the text sits in the wrapped intent under
        // EXTRA_INTENT.
        assertEquals(live.getString(R.string.share_live_text),
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        live.closeClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void playerErrorShowsStreamingMessage() {
        TestEnv.waitFor(() -> live.videoVitamio.isPlaying());
        // A null URI restarts the player with nothing to play, which drives its error path.
        live.videoVitamio.setVideoURI(null);
        live.videoVitamio.start();
        TestEnv.waitFor(() -> live.getString(R.string.error_streaming_message).equals(ShadowToast.getTextOfLatestToast()));
    }
}
