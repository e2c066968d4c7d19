/*
 * Robolectric tests of the ads MainActivity drives on pause and resume. They cover a countdown to
 * a full-screen ad after resume, a preload on pause chosen by the foreground config's weights, and
 * a pending ad shown at once on resume. Each test starts MainActivity and waits until the HTTP
 * client has no calls left and the main looper is idle. weights() then edits the splash, insert
 * and full weights to pick the source.
 */
package com.zendenor.scan.ui.activity;

import static com.zendenor.scan.ui.activity.FullActivityTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ad.report.AdConfigManager;
import app.ad.report.AdPreloadManager;
import app.ad.report.AdStateManager;
import app.ad.report.AdSwitchManager;
import app.ad.report.InterstitialAdManager;
import app.ad.report.RewardVideoManager;
import app.ad.report.SplashAdManager;
import app.drama.core.account.UserManager;
import app.drama.core.config.AppConfig;
import app.net.ApiManager;

import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.entity.ForegroundGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest extends AppTestSupport {
    public ActivityController<MainActivity> c;

    @Before
    public void start() {
        c = startMain();
        OkHttpClient client = ApiManager.getInstance().client;
        // The user refresh settles first.
        await(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    Intent fullAdWithin(long ms) {
        // Advances the main looper by ms and returns the next activity MainActivity started, or
        // null.
        idle(ms);
        return shadowOf(c.get()).getNextStartedActivity();
    }

    static void weights(String splash, String insert, String full) {
        ForegroundGlobal g = AppConfig.getInstance().getConfig().getForeground_global();
        g.weight_splash = splash;
        g.weight_insert = insert;
        g.weight_full = full;
    }

    @Test
    public void resumeCountsDownToTheFullAd() {
        c.pause().resume();
        // Nothing starts within 900 ms of resume, but the full ad starts by 1100 ms, with type 3
        // recorded.
        assertNull(fullAdWithin(900));
        Intent full = fullAdWithin(200);
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("900000103 首页全屏", full.getStringExtra("adId") + " " + full.getStringExtra("rewardName"));
        assertEquals("3", AdStateManager.getInstance().type);
        Robolectric.buildActivity(FullActivity.class, full).setup();
        idle(10);
        assertEquals(AdStateManager.SHOWN, AdStateManager.getInstance().state);
        // Once that ad has been shown and cleared, another pause and resume starts no ad within
        // 1100 ms.
        AdStateManager.getInstance().setAdShowing(false);
        c.pause().resume();
        assertNull(fullAdWithin(1100));
    }

    @Test
    public void pausePreloadsByTheForegroundSource() {
        // Weight 1 on splash makes pause preload splash ad 900000105; on insert it preloads
        // interstitial 900000104 with type 3 and a 3000 ms timeout.
        weights("1", "0", "0");
        c.pause();
        idle(10);
        assertEquals("900000105", SplashAdManager.getInstance().ad.posId);

        weights("0", "1", "0");
        c.resume().pause();
        InterstitialAdManager insert = InterstitialAdManager.getInstance();
        assertEquals("900000104", insert.code);
        assertEquals("3", insert.type);
        assertEquals(3000, insert.timeout);

        weights("0", "0", "1");
        // With the full weight and source 5, the reward video manager loads 900000103 at position
        // 首页切换.
        AdConfigManager.getInstance().getFullAdConfig().ad_source = "5";
        c.resume().pause();
        assertEquals("900000103", RewardVideoManager.getInstance().code);
        assertEquals("首页切换", RewardVideoManager.getInstance().position);

        UserManager.getInstance().setDeblocking(true, 3);
        // After setDeblocking(true, 3), pause starts no new reward load, which shows as an
        // unchanged loadId.
        int loads = RewardVideoManager.getInstance().loadId;
        c.resume().pause();
        assertEquals(loads, RewardVideoManager.getInstance().loadId);
    }

    @Test
    public void resumeShowsThePendingAdElseCountsDownUnlessAnAdShowsOrAdsAreOff() {
        // Preloading is stopped first; resume then clears the pending flag, arms no preload
        // callback and still counts down to the full ad.
        AdPreloadManager.getInstance().stop();
        c.pause();
        AdSwitchManager.getInstance().setPending(true);
        c.resume();
        assertFalse(AdSwitchManager.getInstance().isPending());
        assertNull(AdPreloadManager.getInstance().callback);
        assertNull(fullAdWithin(900));
        assertNotNull(fullAdWithin(200));

        // While an ad is showing, resume neither arms a preload callback nor acts on a pending ad.
        AdStateManager.getInstance().onAdStart();
        c.pause().resume();
        assertNull(AdPreloadManager.getInstance().callback);
        AdSwitchManager.getInstance().setPending(true);
        c.pause().resume();
        assertNull(fullAdWithin(1100));

        AdStateManager.getInstance().setAdShowing(false);
        // With no ad showing but the user unlocked, resume still arms nothing.
        UserManager.getInstance().setDeblocking(true, 3);
        c.pause().resume();
        assertNull(AdPreloadManager.getInstance().callback);
    }
}
