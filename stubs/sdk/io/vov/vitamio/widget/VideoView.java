// Stand-in for Vitamio's (customised) VideoView: only the members this app calls; no decoding.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/** start() reports "prepared" (then plays) when a URI is set, else an error; both posted to the main thread. */
public class VideoView extends View {
    public interface VideoViewInteractionListener {
        void shareClick();

        void closeClick();
    }

    private final MediaPlayer player = new MediaPlayer();
    private MediaController mediaController;
    private VideoViewInteractionListener interactionListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private Uri uri;
    private volatile boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
    }

    public void setVideoViewInteractionListener(VideoViewInteractionListener listener) {
        interactionListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setTimedTextShown(boolean shown) {
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uri != null) {
                playing = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared(player);
            } else if (onErrorListener != null) {
                onErrorListener.onError(player, 1, 0);
            }
        });
    }

    /**
     * Set true by the first start() that has a URI and never set back to false in this stub,
     * whereas a real player stops reporting playback once it is paused or finished.
     */
    public boolean isPlaying() {
        return playing;
    }
}
