/*
 * Draws the controls over one video surface and updates them from the shared KsyPlayer singleton's
 * callbacks. Buffering shows the loading spinner; pause, error and reset show the start button;
 * start hides both, plus the cover. The command methods act on that singleton rather than on a
 * player of its own. play and a tap both pass this view to setListener before acting, and a reset
 * is passed on to statusListener as onPlayEnded.
 */
package com.zendenor.scan.shortvideo.player.view;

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

/**
 * 短视频播放控制组件
 */
public class VideoPlayerView extends FrameLayout implements PlayerListener {

    public ProgressBar loadingProgressBar;
    public ProgressBar progressBar;
    public ImageView startButton;
    public PlayerStatusListener statusListener;

    public interface PlayerStatusListener {
        void onPlayEnded();
    }

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void onBufferStart() {
        setControlVisibility(View.VISIBLE, View.INVISIBLE);
    }

    /**
     * The buffer percent goes straight to the secondary progress, without the scaling that
     * onProgress applies.
     */
    @Override
    public void onBufferUpdate(int percent) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        setControlVisibility(View.INVISIBLE, View.VISIBLE);
    }

    @Override
    public void onPause() {
        setControlVisibility(View.INVISIBLE, View.VISIBLE);
    }

    /**
     * Scaled to thousandths of max: max 20000 and progress 5000 give 0.25 * 1000 = 250. A max of 0
     * gives NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    @Override
    public void onProgress(long max, long progress) {
        if (progressBar != null)
            progressBar.setProgress((int) ((progress / (float) max) * 1000));
    }

    /**
     * The start button is shown before the listener runs. In VerticalMoviePlayer that listener
     * calls play again, so a reset becomes a restart.
     */
    @Override
    public void onReset() {
        setControlVisibility(View.INVISIBLE, View.VISIBLE);
        if (statusListener != null) {

            statusListener.onPlayEnded();
        }
    }

    @Override
    public void onStart() {
        setControlVisibility(View.INVISIBLE, View.INVISIBLE);
        findViewById(R.id.iv_cover).setVisibility(GONE);
    }

    @Override
    public void onUrlPending(String url) {
        play(url);
    }

    public final void setControlVisibility(int loading, final int start) {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(loading);
        }
        if (startButton != null) {
            startButton.setVisibility(start);
        }
    }

    public void release() {
        KsyPlayer.getInstance().release();
    }

    public void pause() {
        KsyPlayer.getInstance().pause();
    }

    public void resume() {
        KsyPlayer.getInstance().resume();
    }

    public void stop() {
        // The cover comes back before the source is cleared; stop itself leaves the progress bar
        // as it was.
        findViewById(R.id.iv_cover).setVisibility(VISIBLE);
        KsyPlayer.getInstance().clearSource();
    }

    /**
     * A new texture view replaces the old one in sf_container on each call. The listener is
     * rebound so callbacks reach this view.
     */
    public void play(String url) {
        FrameLayout frameLayout = findViewById(R.id.sf_container);
        frameLayout.addView(KsyPlayer.getInstance().createTextureView(this.getContext()));
        // setListener returns the player, so the listener and the source are set in one chain
        // before open.
        KsyPlayer.getInstance().setListener(this).open(url);

    }


    public void setCover(String url) {

        // A null or empty url leaves the cover view as it was, still showing any earlier image.
        if (!TextUtils.isEmpty(url)) {
            ImageView iv_cover = findViewById(R.id.iv_cover);
            iv_cover.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(iv_cover, url);
        }

    }

    public void setOnPlayerStatusListener(PlayerStatusListener listener) {
        this.statusListener = listener;
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_player_controller, this);
        loadingProgressBar = findViewById(R.id.pb_loading);
        progressBar = findViewById(R.id.pb_progress);
        startButton = findViewById(R.id.iv_start);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap makes this view the listener before toggling, so the resulting pause or
                // start callbacks update these controls.
                KsyPlayer.getInstance().setListener(VideoPlayerView.this);
                KsyPlayer.getInstance().togglePlayback();
            }
        });
    }

}
