/*
 * Interstitial ad callbacks in which every hook has an empty default body, so subclasses override
 * only the ones they use.
 */
package app.ad.listener;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 插屏
 */
public abstract class InterstitialAdListener {
    public void onAdError(int errorCode, String errorMsg) {

    }

    public void onAdClick(View adView) {

    }

    public void onAdExposure() {

    }

    public void onAdLoaded(UnifiedInterstitialAD ad) {

    }

    /**
     * Returns null unless overridden, so a caller that needs an Activity depends on a subclass to
     * supply one.
     */
    public Activity getActivity() {
        return null;
    }
}
