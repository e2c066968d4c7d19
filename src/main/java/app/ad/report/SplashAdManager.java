/*
 * Starts a splash ad load through KsLoadManager and keeps the loaded ad in a field, reporting the
 * request at once, then a failure and an SDK error if the load fails.
 */
package app.ad.report;

import android.content.Context;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Source "3": preloads a splash ad (position "开屏", type "3"), reporting the request and a failure.
 */
public class SplashAdManager {
    public static volatile SplashAdManager instance;
    public KsSplashScreenAd ad;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) instance = new SplashAdManager();
            }
        }
        return instance;
    }

    public void preload(final Context context, final String code) {
        // Cleared at the start so the ad from an earlier load is not kept while this one is in
        // flight.
        ad = null;
        AdEventReporter.getInstance().reportRequest("3", "开屏", "3", code);
        new KsLoadManager().loadSplashScreenAd(code, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                AdEventReporter.getInstance().reportFailure("3", "开屏", "3", code, "" + errorCode, msg);
                AdEventReporter.getInstance().reportSdkError(context, "开屏", errorCode, msg, "3");
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd loaded) {
                // Only stored; a successful load sends no report.
                ad = loaded;
            }
        });
    }
}
