// Stand-in for the KSY player SDK: the player interface and its listeners (not the real library).
package com.ksyun.media.player;

public interface IMediaPlayer {

    void start();

    void reset();

    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }

    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }

    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }

    interface OnBufferingUpdateListener { void onBufferingUpdate(IMediaPlayer mp, int percent); }

    interface OnInfoListener { boolean onInfo(IMediaPlayer mp, int what, int extra); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen); }

    interface OnSeekCompleteListener { void onSeekComplete(IMediaPlayer mp); }
}
