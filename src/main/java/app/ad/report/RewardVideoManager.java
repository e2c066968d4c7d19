/*
 * Loads a reward video ad through the TTAdSdk and shows it, reporting to AdEventReporter as source
 * "5". preload and load both go through request, which takes a new loadId; each SDK callback
 * compares its id with loadId, so only the newest load can set the ad or reach the listener. An
 * error raises loadId, so the failed load cannot answer again. The SDK always gets the application
 * context. show takes the ad out of the field, so it plays at most once.
 */
package app.ad.report;

import android.app.Activity;
import android.content.Context;

import app.ad.listener.RewardVideoAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendenor.scan.MoiveApplication;

/**
 * Source "5": loads and shows a reward video ad, reporting request, show and failure. Only the
 * latest load counts. In load and show a non-null listener argument replaces the current one.
 */
public class RewardVideoManager {
    public static volatile RewardVideoManager instance;
    public RewardVideoAdListener listener;
    public TTRewardVideoAd ad;
    public int loadId;
    public String position, type, code;

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) instance = new RewardVideoManager();
            }
        }
        return instance;
    }

    public void setListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return ad != null;
    }

    /** Loads without showing (type "5" in reports); the given listener (may be null) replaces the current one. */
    public void preload(String position, String code, RewardVideoAdListener l) {
        // Replaces the listener even with null, while load and show keep the current one when
        // given null.
        listener = l;
        request(position, "5", code);
    }

    /** Loads for the ad page, reported with the page's position and type. */
    public void load(String adId, RewardVideoAdListener l) {
        if (l != null) listener = l;
        AdStateManager state = AdStateManager.getInstance();
        // Without an open page the type is null and reports use "5"; the position may then be
        // null.
        request(state.position, state.type != null ? state.type : "5", adId);
    }

    public void request(final String position, final String type, final String code) {
        final int id = ++loadId;
        ad = null;
        this.position = position;
        this.type = type;
        this.code = code;
        AdEventReporter.getInstance().reportRequest("5", position, type, code);
        // Kept final so the error callback can pass it to the SDK error report.
        final Context context = MoiveApplication.getInstance().getContext();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder().setCodeId(code).build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        if (id != loadId) return;
                        // Raising the id makes later callbacks of this load stale, such as a
                        // cached event after the error.
                        loadId++;
                        AdEventReporter.getInstance().reportFailure("5", position, type, code, "" + errorCode, msg);
                        AdEventReporter.getInstance().reportSdkError(context, position, errorCode, msg, type);
                        if (listener != null) listener.onAdError(errorCode, msg);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd loaded) {
                        if (id != loadId) return;
                        ad = loaded;
                        if (listener != null) listener.onRewardVideoLoaded(loaded);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        if (id == loadId && listener != null) listener.onRewardVideoCached();
                    }
                });
    }

    /** Shows the loaded ad once; a verified reward reaches the listener as verify, then arrived. */
    public void show(RewardVideoAdListener l, Activity activity) {
        if (l != null) listener = l;
        TTRewardVideoAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        // The report fields are copied so reportShow keeps this ad's values even if a new request
        // overwrites them during playback.
        final String p = position, t = type, c = code;
        shown.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdEventReporter.getInstance().reportShow("5", p, t, c);
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onRewardVerify(boolean verify, int amount, String name) {
                if (listener == null) return;
                listener.onRewardVerify(verify, amount, name);
                // An unverified reward still reaches onRewardVerify with false, but
                // onRewardArrived is not called.
                if (verify) listener.onRewardArrived();
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            public void onAdClose() {
                if (listener != null) listener.onAdClose();
            }
        });
        shown.showRewardVideoAd(activity);
    }
}
