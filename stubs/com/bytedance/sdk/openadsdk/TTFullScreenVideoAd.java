// Stand-in for the bytedance full-screen video ad (not the real library); see VideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends VideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onSkippedVideo();

        void onAdClose();
    }

    public FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The real SDK opens its own video screen; here a dialog is shown instead.
     */
    public void showFullScreenVideoAd(Activity activity) {
        play(activity, () -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onSkippedVideo(), () -> listener.onAdClose());
    }
}
