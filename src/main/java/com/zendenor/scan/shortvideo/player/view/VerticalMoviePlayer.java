/*
 * One full-screen page of the vertical video pager. It inflates a layout holding a VideoPlayerView
 * and two counter labels, shows a bound ShortVideo's cover and counts, and forwards play, pause,
 * resume, stop and release to the inner player. When the inner player reports a reset, play is
 * called again with the stored video, so the same url restarts.
 */
package com.zendenor.scan.shortvideo.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.shortvideo.bean.ShortVideo;

public class VerticalMoviePlayer extends FrameLayout {
    public final VideoPlayerView player;
    /**
     * Set by bindData, possibly to null; play reads its url from here.
     */
    public ShortVideo video;

    public VerticalMoviePlayer(@NonNull Context context) {
        this(context, null);
    }

    public void release() {
        setVisiable(false);
        if (player != null) {
            player.release();
        }
    }

    public void pause() {
        setVisiable(false);
        if (player != null) {
            player.pause();
        }
    }


    public void setVisiable(boolean visiable) {
    }

    public void resume() {
        setVisiable(true);
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Nothing plays until bindData has stored a video with a url (an ad row has none: opening an
     * empty url resets, and onReset would call play() again without end).
     */
    public void play() {
        setVisiable(true);
        if (player == null) {
            return;
        }
        if (video != null && !TextUtils.isEmpty(video.getUrl())
        ) {
            player.play(video.getUrl());
        }
    }

    public void stop() {
        setVisiable(false);
        if (player != null) {
            player.stop();
        }

    }

    public void bindData(int position, ShortVideo shortVideo) {
        // Stored before the null checks, so binding null clears the video and later play calls do
        // nothing.
        this.video = shortVideo;
        if (shortVideo != null && player != null) {
            //数据绑定
            player.setCover(shortVideo.getCover());
            ((TextView) findViewById(R.id.tv_collect)).setText(shortVideo.getCollect());
            ((TextView) findViewById(R.id.tv_like)).setText(shortVideo.getUp());
        }
    }

    public VerticalMoviePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalMoviePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come first, because the player and the labels used by bindData are looked
        // up by id inside this layout.
        inflate(context, R.layout.view_movie_vertical_player, this);
        player = findViewById(R.id.video_player);
        player.setOnPlayerStatusListener(new VideoPlayerView.PlayerStatusListener() {
            @Override
            public void onPlayEnded() {
                play();
            }
        });
    }
}
