// Stand-in for the bytedance reward video ad (not the real library); see VideoAd. Watching it to
// the end verifies the reward (amount 1, name "reward").
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends VideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();

        void onAdClose();
    }

    public RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        play(activity, () -> listener.onAdShow(), () -> listener.onRewardVerify(true, 1, "reward"),
                () -> listener.onSkippedVideo(), () -> listener.onAdClose());
    }
}
