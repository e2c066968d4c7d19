/*
 * Callback contract for both reward-video and full-screen video ads, covering load, cache,
 * display, reward verification, reward arrival, skip, close and error.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardVideoAdListener {
    void onFullScreenVideoLoaded(TTFullScreenVideoAd ad);

    void onAdShow();

    void onRewardVideoReady();

    void onRewardVideoCached();

    void onRewardVerify(boolean verify, int amount, String name);

    void onRewardVideoLoaded(TTRewardVideoAd ad);

    void onRewardArrived();

    void onAdClose();

    void onSkippedVideo();

    void onAdError(int code, String msg);
}
