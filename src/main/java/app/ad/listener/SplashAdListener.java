/*
 * Splash ad callback contract covering load, display, click, skip, countdown ticks, time-out and
 * error, plus a query on whether the host activity is finishing.
 */
package app.ad.listener;

import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;

public interface SplashAdListener {

    boolean activityIsFinishing();

    void onAdSkip();

    void onAdShow(View view);

    void onAdError(int code, String msg);

    void onAdTimeOver();

    void onADTick(long millisUntilFinished);

    void onSplashAdLoad();

    void onAdClicked(View view);

    /**
     * 快手
     * 拉取开屏成功
     */
    void onSplashScreenAdLoad(String source, KsSplashScreenAd splashScreenAd);
}
