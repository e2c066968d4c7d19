package com.zendenor.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ad.report.AdSwitchManager;

import com.zendenor.scan.ui.activity.LaunchActivity;
import com.zendenor.scan.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Starts the stub API server on a free loopback port for each test, points the app at it, and
 * clears the app's singletons, which outlive a test in Robolectric's class loader.
 */
public abstract class AppTestSupport {
    public static final String[] SINGLETONS = {"app.drama.core.account.UserManager", "app.drama.core.config.AppConfig",
            "app.net.ApiManager", "app.drama.core.account.DeblockingService", "app.player.ksy.KsyPlayer",
            "app.drama.core.common.ad.AdManager", "app.ad.report.AdStateManager", "app.ad.report.AdSwitchManager",
            "app.ad.report.AdPreloadManager", "app.ad.report.InterstitialAdManager", "app.ad.report.RewardVideoManager",
            "app.toast.ToastPopupManager", "app.ad.report.AdConfigManager"};
    public ApiServer server;

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            Class.forName(name).getField("instance").set(null, null);
        }
        AdSwitchManager.getInstance().register(MoiveApplication.getInstance());
        server = ApiServer.start(0, new File("stubs/data"));
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the app's network calls answer on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The start as the app runs it: the launcher logs in, loads the config and opens the main screen. */
    public static ActivityController<MainActivity> startMain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
