// Stand-in for the kuaishou ad SDK loader (not the real library). No ad service is asked: a code
// made only of digits is known and loads; any other code fails with error 330004 "invalid code".
// Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadSplashScreenAd(final String posId, final SplashScreenAdListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId != null && posId.matches("\\d+")) {
                KsSplashScreenAd ad = new KsSplashScreenAd();
                ad.posId = posId;
                l.onSplashScreenAdLoad(ad);
            } else {
                l.onError(330004, "invalid code");
            }
        });
    }
}
