/*
 * Hosts a single full-screen ad for the life of the activity. onCreate passes the launching intent
 * to parseIntent, which calls the base class first, marks the ad as started and calls loadReward
 * with the inherited adId and rewardName. loadReward checks the inherited source and type and, for
 * type "5", picks one of two shared ad managers by source. Each manager gets a listener before it
 * is shown or loaded; the listener sets adHandled, triggers the reward and closes the page.
 * onDestroy reports adHandled, and every finish call clears the showing flag and the progress
 * dialog.
 */
package com.zendenor.scan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.scan.common.ad.dialog.ProgressDialogHelper;
import app.ad.listener.RewardVideoAdListener;
import app.ad.report.AdStateManager;
import app.ad.report.InterstitialAdManager;
import app.ad.report.RewardVideoManager;
import app.drama.core.util.LogUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.google.base.RewardBaseActivity;

public class FullActivity extends RewardBaseActivity {

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        parseIntent(getIntent());
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Marks the ad flow as started before loading, so the state manager gets onAdStart ahead
        // of the shown, finished and page-destroyed events.
        AdStateManager.getInstance().onAdStart();

        loadReward(adId, rewardName,true);
    }

    public final void loadReward(String videoId, String rewardName, boolean isShowProgress) {
        // Clears any progress dialog left from an earlier attempt before validating.
        ProgressDialogHelper.getInstance().dismiss();

        // isEmpty is true for null as well as "", so an absent id, source or type ends in
        // showError without loading anything.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adType)) {
            showError("ID、Source、Type错误");
            return;
        }

        LogUtils.log("BaseActivity","PERVIEW-->SOURCE："+adSource + ",ID:" + videoId + ",REWARD_NAME:" + rewardName);

        // isShowProgress only decides whether the loading text is updated. loadingText is
        // inherited and is null-checked before each use.
        if (isShowProgress && loadingText != null) {
            loadingText.setText("加载中...");
        }
        // Only type "5" is handled. Source "1" goes to the interstitial manager and source "5" to
        // the reward video manager, and any other combination shows an error naming the value.
        if ("5".equals(adType)) {
            if ("1".equals(adSource)) {
                loadVideoAd(adId, rewardName);
            } else if ("5".equals(adSource)) {
                loadFullScreenAd(adId, rewardName);
            } else {
                showError("不支持的Full平台,Source:" + adSource);
                return;
            }
        } else {
            showError("不受支持的类型,Type:" + adType);
            return;
        }
    }

    public final void loadVideoAd(final String mAdId, final String rewardName) {
        // The listener is installed before the loaded check below, so callbacks from an ad that is
        // already cached still reach this activity.
        InterstitialAdManager.getInstance().setListener(new RewardVideoAdListener() {

            @Override
            public void onRewardVideoReady() {
                adHandled = true;
            }

            @Override
            public void onRewardVideoCached() {
                // The load can finish after the user has left, so nothing is shown on a finishing
                // activity.
                if (isFinishing()) {
                    return;
                }
                if (loadingText != null) {
                    loadingText.setText("成功");
                }
                InterstitialAdManager.getInstance().show(FullActivity.this);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                adHandled = true;
            }

            @Override
            public void onRewardArrived() {
                adHandled = true;
                FullActivity.this.handleReward();
                AdStateManager.getInstance().onAdFinished();
            }

            @Override
            public void onSkippedVideo() {
                adHandled = true;

                // In this path a skip still grants the reward, through handleRewardDelayed with
                // 600, and then ends the ad state.
                handleRewardDelayed(600);
                AdStateManager.getInstance().onAdFinished();
            }

            @Override
            public void onAdClose() {
                closeRewardAd();
            }

            @Override
            public void onAdShow() {
                ProgressDialogHelper.getInstance().show(tipMessage);
                AdStateManager.getInstance().onAdShown();
            }

            @Override
            public void onAdError(int code, String message) {
                ProgressDialogHelper.getInstance().dismiss();
                showError(message);
            }

            @Override
            public void onFullScreenVideoLoaded(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onRewardVideoLoaded(TTRewardVideoAd ttRewardVideoAd) {

            }


        });


        // A cached ad is shown at once with no wait for onRewardVideoCached. Otherwise the load
        // reports back through the listener above.
        if (InterstitialAdManager.getInstance().isLoaded()) {//复用
            if (loadingText != null) {
                loadingText.setText("成功");
            }
            InterstitialAdManager.getInstance().show(FullActivity.this);
        } else {
            InterstitialAdManager.getInstance().load(FullActivity.this, "5", mAdId, rewardName);
        }
    }

    public final void loadFullScreenAd(String mAdId, String rewardName) {
        RewardVideoManager.getInstance().setListener(new RewardVideoAdListener() {
            @Override
            public void onRewardVideoReady() {
                adHandled = true;
            }

            @Override
            public void onRewardVideoCached() {
                if (isFinishing()) {
                    return;
                }
                if (loadingText != null) {
                    loadingText.setText("加载成功");
                }
                RewardVideoManager.getInstance().show(null, FullActivity.this);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                adHandled = true;
            }

            @Override
            public void onRewardArrived() {
                adHandled = true;
                AdStateManager.getInstance().onAdFinished();
                FullActivity.this.handleReward();
            }

            @Override
            public void onSkippedVideo() {
                // Here a skip grants the reward immediately, unlike the interstitial path.
                adHandled = true;
                AdStateManager.getInstance().onAdFinished();
                FullActivity.this.handleReward();
            }

            @Override
            public void onAdClose() {
                // adHandled is set on close too, so onDestroy reports this page as handled even if
                // no reward callback came.
                adHandled = true;
                closeRewardAd();
            }

            @Override
            public void onAdShow() {
                AdStateManager.getInstance().onAdShown();
                ProgressDialogHelper.getInstance().show(tipMessage);
            }

            @Override
            public void onAdError(int code, String message) {
                ProgressDialogHelper.getInstance().dismiss();
                showError(message);
            }

            @Override
            public void onFullScreenVideoLoaded(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onRewardVideoLoaded(TTRewardVideoAd ttRewardVideoAd) {

            }
        });

        if (RewardVideoManager.getInstance().isLoaded()) {
            if (loadingText != null) {
                loadingText.setText("加载成功");
            }
            RewardVideoManager.getInstance().show(null, FullActivity.this);
        } else {
            RewardVideoManager.getInstance().load(adId, null);
        }
    }

    /**
     * Both listeners send a closed ad here, and finish below also clears the showing flag.
     */
    public final void closeRewardAd() {
        ProgressDialogHelper.getInstance().dismiss();
        finish();
    }

    @Override
    public void onDestroy() {
        ProgressDialogHelper.getInstance().dismiss();
        // Reports whether any listener callback set adHandled during this page's life.
        AdStateManager.getInstance().onPageDestroy(adHandled);

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Any exit through finish, whether from a close callback or elsewhere, clears the shared
        // showing flag and dismisses the dialog before the activity ends.
        AdStateManager.getInstance().setAdShowing(false);
        ProgressDialogHelper.getInstance().dismiss();
        super.finish();
    }
}
