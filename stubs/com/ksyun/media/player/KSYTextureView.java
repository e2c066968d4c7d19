// Stand-in for the KSY player SDK: plays nothing, drives the listener callbacks like a player (not the real library).
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A black box with a player's state machine. A source it can open (http(s) url, existing file, valid
 * descriptor) lasts DURATION ms; others fail with onError(1, -1004). Callbacks are posted to the
 * main looper; after release() every call is ignored.
 */
public class KSYTextureView extends FrameLayout implements IMediaPlayer {

    /**
     * Every openable source reports this fixed length, while the real player reports the length of
     * the media it opened.
     */
    public static final long DURATION = 15000;
    static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            COMPLETED = 6, STOPPED = 7, ERROR = 8, END = 9;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable end = this::onEnd;
    volatile int state = IDLE;
    volatile long position, startedAt;
    boolean openable;
    public boolean looping;
    public int scalingMode;
    public float volume = 1f;
    OnPreparedListener onPrepared;
    OnErrorListener onError;
    OnCompletionListener onCompletion;
    OnInfoListener onInfo;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    /** Nothing is buffered, sized or sought here: these never fire. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { }

    public void setLooping(boolean looping) { this.looping = looping; }
    /**
     * Only the larger of the two channel volumes is kept and nothing is heard, unlike the real
     * player, which sets each channel.
     */
    public void setVolume(float left, float right) { volume = Math.max(left, right); }
    public void setVideoScalingMode(int mode) { scalingMode = mode; }
    public void setRotateDegree(int degree) { setRotation(degree); }
    public void setMirror(boolean mirror) { setScaleX(mirror ? -1 : 1); }
    /** Nothing is fetched: network settings change nothing. */
    public void setBufferTimeMax(float seconds) { }
    public void setTimeout(int connect, int read) { }

    /** Only from the idle state, as a player's state machine: a used player is reset first. */
    public void setDataSource(String path) throws IOException {
        if (state == END) return;
        if (state != IDLE) throw new IllegalStateException("setDataSource in state " + state);
        openable = canOpen(path);
        state = INITIALIZED;
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        if (state == END) return;
        if (state != IDLE) throw new IllegalStateException("setDataSource in state " + state);
        openable = fd != null && fd.valid() && offset >= 0 && length > 0;
        state = INITIALIZED;
    }

    /**
     * Only http(s) URLs and existing absolute files open here; other schemes the real player
     * streams, such as rtmp, fail with the error.
     */
    static boolean canOpen(String path) {
        if (path == null) return false;
        if (path.startsWith("http://") || path.startsWith("https://")) return true;
        String file = path.startsWith("file://") ? path.substring(7) : path;
        return file.startsWith("/") && new File(file).isFile();
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) return;
        state = PREPARING;
        handler.post(() -> {
            if (!openable) {
                state = ERROR;
                boolean handled = onError != null && onError.onError(this, 1, -1004);
                // Unhandled errors end in completion, unless the listener reset or released us.
                if (!handled && state == ERROR && onCompletion != null) onCompletion.onCompletion(this);
                return;
            }
            state = PREPARED;
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) position = 0;
        startedAt = SystemClock.uptimeMillis();
        state = STARTED;
        handler.postDelayed(end, DURATION - position);
        handler.post(() -> {
            if (state == STARTED && onInfo != null) onInfo.onInfo(this, 702, 0);
        });
    }

    void onEnd() {
        if (looping) {
            position = 0;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(end, DURATION);
            return;
        }
        position = DURATION;
        state = COMPLETED;
        if (onCompletion != null) onCompletion.onCompletion(this);
    }

    public void pause() {
        if (state != STARTED) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(end);
    }

    public void stop() {
        if (state < PREPARING || state > COMPLETED) return;
        handler.removeCallbacksAndMessages(null);
        position = 0;
        state = STOPPED;
    }

    @Override
    public void reset() {
        if (state == END) return;
        handler.removeCallbacksAndMessages(null);
        position = 0;
        openable = false;
        state = IDLE;
    }

    /**
     * Release only marks the end state here; there are no native decoder resources to free as in
     * the real player.
     */
    public void release() { reset(); state = END; }

    public boolean isPlaying() { return state == STARTED; }

    public long getDuration() { return state >= PREPARED && state <= COMPLETED ? DURATION : 0; }

    public long getCurrentPosition() {
        return state == STARTED ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }
}
