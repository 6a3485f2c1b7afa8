package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the youtubeplayer library (not served by the registry; the real view plays YouTube
 * in a WebView, which is not rebuilt here). It is ready once initialized, keeps the loaded video
 * and whether it plays, and shows both as text.
 */
public class YouTubePlayerView extends FrameLayout {

    private final TextView status;
    private String videoId;
    private boolean playing;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        status = new TextView(context);
        status.setTextColor(0xFFFFFFFF);
        addView(status);
    }

    public void initialize(final AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        post(listener::onReady);
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        playing = true;
        showStatus();
    }

    public void pauseVideo() {
        playing = false;
        showStatus();
    }

    public void release() {
        videoId = null;
        playing = false;
        showStatus();
    }

    private void showStatus() {
        status.setText(videoId == null ? "" : (playing ? "Playing " : "Paused ") + videoId);
    }
}
