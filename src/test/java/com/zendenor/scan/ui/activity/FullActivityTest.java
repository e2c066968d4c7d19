/*
 * Robolectric tests of FullActivity, the full-screen ad page, opened through
 * AdStateManager.openFullPage or AdManager.showAd. The callback writes its Boolean outcome into
 * result, which arrives only once the page is destroyed. The tests follow the page from loading to
 * shown and finished, and check that showAd passes the configured ad and that the shown event
 * reaches the server with its fields. They also check that bad extras or SDK errors close the page
 * with a toast and a false result. MobclickAgent events are cleared before each test so that
 * counts start at zero.
 */
package com.zendenor.scan.ui.activity;

import static app.ad.report.AdEventReporterTest.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.ad.report.AdEventReporterTest;
import app.ad.report.AdStateManager;
import app.ad.report.InterstitialAdManager;
import app.ad.report.RewardVideoManager;
import app.drama.core.account.UserManager;
import app.drama.core.common.ad.AdManager;
import app.scan.common.ad.dialog.ProgressDialogHelper;

import com.bytedance.sdk.openadsdk.VideoAd;
import com.farmhand.verbal.reactor.R;
import com.umeng.analytics.MobclickAgent;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.google.entity.AdEventLog;
import com.zendenor.scan.google.entity.PostConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest extends AppTestSupport {
    public final Application app = RuntimeEnvironment.getApplication();
    public Boolean result;

    @Before
    public void clearEvents() {
        MobclickAgent.events.clear();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String label(FullActivity a) {
        return ((TextView) a.findViewById(R.id.loading_text)).getText().toString();
    }

    /** Opens the page as AdStateManager does for a PostConfig; the outcome lands in result. */
    ActivityController<FullActivity> open(String id, String source, String type) {
        return Robolectric.buildActivity(FullActivity.class, intent(id, source, type)).setup();
    }

    Intent intent(String id, String source, String type) {
        PostConfig config = new PostConfig();
        config.ad_code = id;
        config.ad_source = source;
        config.ad_type = type;
        // result is reset before each open so an outcome from an earlier case cannot satisfy the
        // checks.
        result = null;
        // openFullPage starts the page from the application, so its intent is read back from the
        // application's shadow, and tipMessage is added to it here.
        AdStateManager.getInstance().openFullPage(app, config, "p", "4", r -> result = r);
        return shadowOf(app).getNextStartedActivity().putExtra("tipMessage", "tip");
    }

    @Test
    public void pageLoadsShowsRewardsAndCloses() {
        // Only create has run here, so the label still shows the loading text and the state is
        // STARTED; the remaining lifecycle steps bring the page to the success text and SHOWN.
        ActivityController<FullActivity> c = Robolectric.buildActivity(FullActivity.class, intent("900000103", "1", "5")).create();
        FullActivity page = c.get();
        assertEquals("加载中...", label(page));
        assertEquals(AdStateManager.STARTED, AdStateManager.getInstance().state);
        c.start().postCreate(null).resume().visible();
        assertEquals("成功", label(page));
        assertEquals(AdStateManager.SHOWN, AdStateManager.getInstance().state);
        ProgressDialog tip = ProgressDialogHelper.getInstance().dialog;
        assertEquals("tip", shadowOf(tip).getMessage());
        assertFalse(page.adHandled);
        // Idling for the ad's play time marks it handled, finishes the page and dismisses the tip
        // dialog, but the callback still waits for destroy.
        idle(VideoAd.PLAY_MILLIS);
        assertTrue(page.adHandled);
        assertTrue(page.isFinishing());
        assertFalse(tip.isShowing());
        assertFalse(AdStateManager.getInstance().isAdShowing());
        assertNull(result);
        c.pause().stop().destroy();
        assertTrue(result);
    }

    @Test
    public void showAdGivesThePagesOutcomeAndReportsWithItsType() {
        MainActivity main = startMain().get();
        // ad_reward at position 4 starts the page with ad id 900000102, source 5 and type 5.
        AdManager.getInstance().showAd("ad_reward", "4", r -> result = r);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("900000102 5 5", intent.getStringExtra("adId") + " " + intent.getStringExtra("adSource") + " "
                + intent.getStringExtra("adType"));
        ActivityController<FullActivity> c = Robolectric.buildActivity(FullActivity.class, intent).setup();
        idle(10);
        assertEquals("加载成功", label(c.get()));
        idle(VideoAd.PLAY_MILLIS);
        c.pause().stop().destroy();
        assertTrue(result);
        // The report arrives asynchronously, so the test waits until sent finds a log for this ad
        // id under key 3 before comparing its fields and user id.
        await(() -> sent(server, "900000102", "3") != null);
        AdEventLog shown = sent(server, "900000102", "3");
        assertEquals("5|ad_reward|4|0|", AdEventReporterTest.fields(shown));
        assertEquals(UserManager.getInstance().getUserId(), shown.userid);

        result = null;
        // ad_banner answers false at once and starts no page.
        AdManager.getInstance().showAd("ad_banner", "4", r -> result = r);
        assertFalse(result);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void badExtrasAndSdkErrorsCloseThePageWithTheirMessage() {
        // Each case is id, source, type and the expected toast: a missing id, an empty source, a
        // missing type, unsupported source 2, unsupported type 4, and two ids the SDK rejects with
        // invalid code.
        String[][] cases = {{null, "1", "5", "ID、Source、Type错误"}, {"1", "", "5", "ID、Source、Type错误"},
                {"1", "5", null, "ID、Source、Type错误"}, {"1", "2", "5", "不支持的Full平台,Source:2"},
                {"1", "1", "4", "不受支持的类型,Type:4"}, {"x1", "1", "5", "invalid code"}, {"x5", "5", "5", "invalid code"}};
        for (String[] k : cases) {
            ActivityController<FullActivity> c = open(k[0], k[1], k[2]);
            idle(10);
            assertEquals(k[3], ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
            c.destroy();
            assertFalse(result);
        }
        // The rejected id with source 1 reaches InterstitialAdManager and the one with source 5
        // reaches RewardVideoManager; four events are logged across the seven cases.
        assertEquals("x1", InterstitialAdManager.getInstance().code);
        assertEquals("x5", RewardVideoManager.getInstance().code);
        assertEquals(4, MobclickAgent.events.size());
    }

    @Test
    public void anAdAlreadyLoadedIsShownAtOnce() {
        // A preloaded interstitial is shown instead of loading the requested id, so the page shows
        // at once, the loaded ad is used up, and the manager's code stays 900000104.
        InterstitialAdManager.getInstance().preload("3", "900000104", null, null);
        idle(10);
        ActivityController<FullActivity> c = open("900000103", "1", "5");
        assertEquals("成功", label(c.get()));
        assertFalse(InterstitialAdManager.getInstance().isLoaded());
        assertEquals("900000104", InterstitialAdManager.getInstance().code);
    }
}
