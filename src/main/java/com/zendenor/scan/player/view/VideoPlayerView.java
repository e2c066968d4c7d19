/*
 * Player control overlay that implements PlayerListener for the shared KsyPlayer instance. A tap
 * on the view registers this overlay as listener and toggles playback. startPlayback, also reached
 * through onUrlPending, attaches a new texture view and opens the URL. Player callbacks switch the
 * loading spinner and start button between visible and invisible and update the progress bar's
 * primary and secondary progress. onReset also notifies an optional status listener.
 */
package com.zendenor.scan.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.listener.PlayerListener;

import app.player.ksy.KsyPlayer;

import app.scan.common.util.ImageLoader;

import com.farmhand.verbal.reactor.R;

public class VideoPlayerView extends FrameLayout implements PlayerListener {

    public ProgressBar loadingBar;
    public ImageView startButton;
    public ProgressBar progressBar;

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_player_controller, this);

        loadingBar = findViewById(R.id.pb_loading);
        progressBar = findViewById(R.id.pb_progress);
        startButton = findViewById(R.id.iv_start);
        // The listener is set before toggling, so later callbacks go to whichever overlay was
        // tapped last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KsyPlayer.getInstance().setListener(VideoPlayerView.this);
                KsyPlayer.getInstance().togglePlayback();
            }
        });
    }

    /**
     * Both arguments are View visibility constants; each view is null-checked because findViewById
     * returns null when the layout lacks that id.
     */
    public final void setViewsVisibility(int loading, int start) {
        if (loadingBar != null) {
            loadingBar.setVisibility(loading);
        }

        if (startButton != null) {
            startButton.setVisibility(start);
        }
    }

    @Override
    public void onUrlPending(String videoUrl) {
        startPlayback(videoUrl);
    }

    /**
     * Every call adds a new texture view to sf_container; createTextureView takes the old one out.
     */
    public void startPlayback(String videoUrl) {
        FrameLayout container = findViewById(R.id.sf_container);
        container.addView(KsyPlayer.getInstance().createTextureView(getContext()));
        // The listener is set before open, so callbacks raised while the URL opens already reach
        // this view.
        KsyPlayer.getInstance().setListener(this).open(videoUrl);
    }

    @Override
    public void onBufferStart() {
        setViewsVisibility(VISIBLE, INVISIBLE);
    }

    @Override
    public void onStart() {
        setViewsVisibility(INVISIBLE, INVISIBLE);
    }

    @Override
    public void onError(int code, String desc) {
        // Played progress goes back to 0, but the buffered (secondary) progress is left as it was.
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        setViewsVisibility(INVISIBLE, VISIBLE);
    }

    @Override
    public void onBufferUpdate(int percent) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onProgress(long total, long elapsed) {
        if (progressBar != null) {
            // Scales onto a 0-1000 range; for example 30 of 120 gives 250. A zero total divides by
            // zero in float, which gives NaN or Infinity before the int cast.
            progressBar.setProgress((int) ((float) elapsed / (float) total * 1000f));
        }
    }

    @Override
    public void onPause() {
        setViewsVisibility(INVISIBLE, VISIBLE);
    }

    /**
     * A null or empty cover skips loading, so any earlier image stays in iv_cover.
     */
    public void setCover(String cover) {
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.getInstance().loadImage(findViewById(R.id.iv_cover), cover);
        }
    }

    /**
     * Fired only from onReset in this class.
     */
    public interface OnPlayerStatusListener {
        void onStatusChanged();
    }

    public OnPlayerStatusListener playerStatusListener;

    public void setOnPlayerStatusListener(OnPlayerStatusListener playerStatusListener) {
        this.playerStatusListener = playerStatusListener;
    }

    @Override
    public void onReset() {
        setViewsVisibility(INVISIBLE, VISIBLE);
        if(playerStatusListener != null){
            playerStatusListener.onStatusChanged();
        }
    }
}
