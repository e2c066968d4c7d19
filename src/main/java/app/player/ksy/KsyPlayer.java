/*
 * Drives one KSYTextureView as a shared player and reports its life cycle to a PlayerListener. A
 * caller builds the view with createTextureView, then open(url) prepares it asynchronously;
 * onPrepared starts playback and a progress timer, and the player callbacks move the int state
 * field and forward events to the listener. Completion, errors and clearSource release, detach and
 * null the view, so a new view must be created before the next open. togglePlayback picks open,
 * pause, resume or release from the current state.
 */
package app.player.ksy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.player.listener.PlayerListener;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.util.Timer;
import java.util.TimerTask;

public class KsyPlayer implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
	
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile KsyPlayer instance;
	public String url;
	public KSYTextureView textureView;
	public Timer progressTimer;
    public ProgressTask progressTask;
    public long tickCount;
	public PlayerListener listener;
	public boolean looping;
	// state: 0 idle, 1 preparing/buffering, 2 playing, 4 paused
	public int scalingMode = 2, state = 0;

	
    public static KsyPlayer getInstance() {
        if (instance == null) {
            synchronized (KsyPlayer.class) {
                if (instance == null) {
                    instance = new KsyPlayer();
                }
            }
        }
        return instance;
    }
    
    /**
     * Releases and detaches any previous view, then rewires all callbacks to this object. The
     * buffer and timeout settings must be applied here because a new view starts without them.
     */
    public KSYTextureView createTextureView(Context context) {
		try {
			if (this.textureView != null) {
				this.textureView.stop();
				this.textureView.release();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// The finally block detaches the old view from its parent and swaps in a new one even
			// if stopping or releasing it threw.
			detachView(this.textureView);
			this.textureView = new KSYTextureView(context);
		}
		this.textureView.setOnBufferingUpdateListener(this);
		this.textureView.setOnCompletionListener(this);
		this.textureView.setOnPreparedListener(this);
		this.textureView.setOnInfoListener(this);
		this.textureView.setOnVideoSizeChangedListener(this);
		this.textureView.setOnErrorListener(this);
		this.textureView.setOnSeekCompleteListener(this);
		// Looping and scaling mode are copied only here, so setLooping or setScalingMode called
		// later affects only the next view.
		this.textureView.setLooping(this.looping);
		this.textureView.setVideoScalingMode(this.scalingMode);
		this.textureView.setRotateDegree(0);
		this.textureView.setMirror(false);
		this.textureView.setBufferTimeMax(2.0F);
		this.textureView.setTimeout(5, 30);
		return this.textureView;
	}

	public void release() {
		clearSource();
	}
	
	public void pause() {
		if ((!TextUtils.isEmpty(this.url)) && (this.textureView != null)) {
			stopProgressTimer();
			if (this.textureView != null) {
				this.state = 4;
				this.textureView.pause();
				if (this.listener != null) {
					this.listener.onPause();
				}
			}
		}
	}
	
	public void togglePlayback() {
		if (!TextUtils.isEmpty(this.url)) {
			if (this.textureView != null) {
				switch (this.state) {
				// Cancels a load in progress by tearing down the view; state stays 1, and with the
				// view gone the next toggle takes the onUrlPending branch.
				case 1: 
					stopProgressTimer();
					releasePlayer();
					break;
				case 2: 
					pause();
					break;
				case 0:
					open(this.url);
					break;
				case 4: 
					resume();
				default: 
					break;
				}
			} else if (this.listener != null) {
				this.listener.onUrlPending(this.url);
			}
		} else {
			this.state = 0;
			if (this.listener != null) {
				this.listener.onReset();
			}
		}
	}
	
	public void resume() {
		// Only a paused player (state 4) can be resumed.
		if ((!TextUtils.isEmpty(this.url)) && (this.textureView != null) && 
		  (this.state == 4)) {
			startProgressTimer();
			this.state = 2;
			this.textureView.start();
			if (this.listener != null) {
				this.listener.onStart();
			}
		}
	}
	
	public void detachView(View view) {
		if (view != null) {
			try {
				if (view.getParent() != null) {
					if ((view.getParent() instanceof ViewGroup)) {
						((ViewGroup)view.getParent()).removeView(view);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void releasePlayer() {
		if (this.textureView != null) {
			try {
				// Stop runs only while playing, but reset and release always follow; the finally
				// block detaches and nulls the view even if they throw, so callers can rely on
				// textureView being null afterwards.
				if (this.textureView.isPlaying()) {
					this.textureView.stop();
				}
				this.textureView.reset();
				this.textureView.release();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				detachView(this.textureView);
				this.textureView = null;
			}
		}
	}
	
	public KsyPlayer setLooping(boolean looping) {
		this.looping = looping;
		return instance;
	}
	
	public KsyPlayer setListener(PlayerListener listener) {
		this.listener = listener;
		return instance;
	}
	
	public void open(final String url) {
		// The url is kept even when loading fails, so togglePlayback can retry it from state 0.
		this.url = url;
		if (!TextUtils.isEmpty(this.url)) {
			if (this.textureView != null) {
				try {
					// State turns to 1 before the async prepare; onPrepared or onError moves it
					// on, and a synchronous throw here sets it back to 0.
					this.state = 1;
					if (this.listener != null) {
						this.listener.onBufferStart();
					}
					this.textureView.setDataSource(this.url);
					this.textureView.prepareAsync();
				} catch (Throwable e) {
					e.printStackTrace();
					this.state = 0;
					if (this.listener != null) {
						this.listener.onError(0, e.getMessage());
					}
				}
			} else {
				this.state = 0;
				if (this.listener != null) {
					this.listener.onError(0, "container is null");
				}
			}
		} else {
			this.state = 0;
			if (this.listener != null) {
				this.listener.onReset();
			}
		}
	}
	
	public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
		if (this.listener != null) {
			this.listener.onBufferUpdate(percent);
		}
	}
	
	/**
	 * Playback end tears down the view, returns to idle and reports onReset.
	 */
	public void onCompletion(IMediaPlayer iMediaPlayer)
	{
		try {
			iMediaPlayer.reset();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			stopProgressTimer();
			releasePlayer();
			this.state = 0;
			if (this.listener != null) {
				this.listener.onReset();
			}
		}
	}
	
	public boolean onError(IMediaPlayer iMediaPlayer, final int what, int extra) {
		stopProgressTimer();
		releasePlayer();
		state = 0;
		if (this.listener != null) {
			// The error code passes through as what, and extra becomes the message text.
			this.listener.onError(what, "" + extra);
		}
		return false;
	}
	
	public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
		// Code 701 moves to state 1 with onBufferStart, 702 to state 2 with onStart; any other
		// code changes nothing.
		if (what == 701) {
			state = 1;
			if (listener != null) {
				listener.onBufferStart();
			}
		} else if (what == 702) {
			state = 2;
			if (listener != null) {
				listener.onStart();
			}
		}
		return false;
	}
	
	public void onPrepared(IMediaPlayer iMediaPlayer) {
		// The view may have been released while preparing; then playback is not started and an
		// error is reported instead.
		if (this.textureView != null) {
			startProgressTimer();
			iMediaPlayer.start();
			this.state = 2;
			if (this.listener != null) {
				this.listener.onStart();
			}
		} else if (this.listener != null) {
			this.listener.onError(0, "container is null");
		}
	}
	
	public void onSeekComplete(IMediaPlayer iMediaPlayer) {
		startProgressTimer();
		state = 2;
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public final void startProgressTimer() {
		// Guarded by progressTask, so repeated calls from onPrepared, resume and onSeekComplete
		// never stack timers; the first tick fires at once, then one every 100 ms on the Timer's
		// own thread.
		if (this.progressTask == null) {
            this.progressTimer = new Timer();
            this.progressTask = new ProgressTask();
            this.progressTimer.schedule(progressTask, 0, 100);
		}
	}
	
	public void clearSource() {
        // Clearing url first makes later toggles report onReset; the listener hears onPause, and
        // only if a view existed.
        this.url = null;
        stopProgressTimer();
		if (this.textureView != null) {
			try {
				releasePlayer();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
                this.state = 0;
				if (this.listener != null) {
					this.listener.onPause();
				}
			}
		}
	}
	
	public final void stopProgressTimer() {
		if (this.progressTask != null) {
			// Task and Timer are both cancelled and nulled so startProgressTimer builds fresh
			// ones, since a cancelled Timer cannot be rescheduled.
			this.progressTask.cancel();
			this.progressTask = null;
		}
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTimer = null;
		}
		this.tickCount = 0L;
	}

    public KsyPlayer() {

    }

    public void setScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
		
	}

    public class ProgressTask extends TimerTask {

        public ProgressTask() {

        }

        /**
         * Runs on the Timer thread, so onProgress and onError arrive off the UI thread; onProgress
         * passes duration, then position, and fires only while playing.
         */
        public void run() {
            KsyPlayer.this.tickCount++;
            // Catching RuntimeException keeps one failing query from ending the Timer thread and
            // every later tick.
            try {
                if (KsyPlayer.this.textureView != null) {
                    if (KsyPlayer.this.textureView.isPlaying() && KsyPlayer.this.listener != null) {
                        KsyPlayer.this.listener.onProgress(KsyPlayer.this.textureView.getDuration(), KsyPlayer.this.textureView.getCurrentPosition());
                    }
                } else if (KsyPlayer.this.listener != null) {
                    KsyPlayer.this.listener.onError(0, "container is null");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
