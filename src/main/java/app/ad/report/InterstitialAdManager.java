/*
 * Loads a full-screen video ad through the TTAdSdk and shows it, sending each step to
 * AdEventReporter as source "1". preload and load both go through request, which takes a new
 * loadId; every SDK callback and the timeout compare their own id with loadId, so answers from an
 * older load are dropped. fail also raises loadId, so a load that failed by error or timeout
 * cannot answer later. show takes the loaded ad out of the field, so each ad plays at most once.
 */
package app.ad.report;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ad.listener.RewardVideoAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zendenor.scan.MoiveApplication;

/**
 * Source "1": loads and shows a full-screen video ad, reporting request, show and failure. Only
 * the latest load counts; one that has not answered within the timeout (if set) fails.
 */
public class InterstitialAdManager {
    public static volatile InterstitialAdManager instance;
    /**
     * Shared by loads and shows; replacing it redirects the callbacks of a load already in flight.
     */
    public RewardVideoAdListener listener;
    public TTFullScreenVideoAd ad;
    /**
     * Milliseconds; 0 or less means no timeout is posted.
     */
    public int timeout;
    /**
     * Id of the newest load; callbacks carrying any other id are ignored.
     */
    public int loadId;
    public String position, type, code;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) instance = new InterstitialAdManager();
            }
        }
        return instance;
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void setListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return ad != null;
    }

    /** Loads without showing; the given listener (may be null) replaces the current one. */
    public void preload(String type, String code, String position, RewardVideoAdListener listener) {
        this.listener = listener;
        request(MoiveApplication.getInstance().getContext(), position, type, code);
    }

    /** Loads for the ad page: the page's report position and type win over the given type. */
    public void load(Activity activity, String type, String adId, String rewardName) {
        AdStateManager state = AdStateManager.getInstance();
        request(activity, state.position, state.type != null ? state.type : type, adId);
    }

    public void request(Context context, String position, String type, String code) {
        final int id = ++loadId;
        // An array so the inner listener can set it; the timeout fails only when neither an error
        // nor a loaded ad has arrived.
        final boolean[] answered = {false};
        // Clearing the old ad keeps isLoaded false until this load answers.
        ad = null;
        this.position = position;
        this.type = type;
        this.code = code;
        AdEventReporter.getInstance().reportRequest("1", position, type, code);
        if (timeout > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Example: with timeout 3000 and no answer after 3 s, fail reports code -1 and
                // raises loadId, so an ad arriving at 4 s is discarded.
                if (id == loadId && !answered[0]) fail(-1, "timeout");
            }, timeout);
        }
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(code).build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        answered[0] = true;
                        if (id == loadId) fail(errorCode, msg);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded) {
                        answered[0] = true;
                        if (id != loadId) return;
                        ad = loaded;
                        if (listener != null) listener.onFullScreenVideoLoaded(loaded);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        if (id == loadId && listener != null) listener.onRewardVideoCached();
                    }
                });
    }

    public void fail(int errorCode, String msg) {
        // Raising the id here makes any later answer of the failed load stale.
        loadId++;
        AdEventReporter.getInstance().reportFailure("1", position, type, code, "" + errorCode, msg);
        AdEventReporter.getInstance().reportSdkError(MoiveApplication.getInstance().getContext(), position, errorCode, msg, type);
        if (listener != null) listener.onAdError(errorCode, msg);
    }

    /** Shows the loaded ad once: its end is the reward; skip and close go to the listener. */
    public void show(Activity activity) {
        TTFullScreenVideoAd shown = ad;
        if (shown == null) {
            return;
        }
        // Cleared before showing, so a second show returns at once and isLoaded reports false.
        ad = null;
        // The report fields are copied so that a new request made while this ad plays does not
        // change this ad's show report.
        final String p = position, t = type, c = code;
        shown.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdEventReporter.getInstance().reportShow("1", p, t, c);
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onVideoComplete() {
                // The end of the video is what the listener gets as the reward.
                if (listener != null) listener.onRewardArrived();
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
        shown.showFullScreenVideoAd(activity);
    }
}
