/*
 * Robolectric tests of app start-up against the local ApiServer held in server. They cover three
 * cases: the launcher logging in and passing the server's config on to MainActivity, a returning
 * user who had submitted three unlocks, and a failed login followed by a retry once the server is
 * back.
 */
package com.zendenor.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.drama.core.account.UserManager;
import app.drama.core.config.AppConfig;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.ui.activity.LaunchActivity;
import com.zendenor.scan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherLogsInAndOpensMainWithTheServersConfig() {
        MainActivity main = startMain().get();
        assertNotNull(UserManager.getInstance().getUserId());
        // The server's config lists three short tabs, while the main pager holds four pages.
        assertEquals(3, AppConfig.getInstance().getConfig().getShort_tab().size());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aUserWhoUnlockedBeforeStartsAsSuperUser() throws Exception {
        startMain();
        String base = System.getProperty("api.base_url");
        for (int i = 0; i < 3; i++) {
            // Each request submits one unlock for the logged-in user directly over HTTP, and three
            // are sent before the restart.
            new URL(base + "api/deblocking/submit?user_id=" + UserManager.getInstance().getUserId()).openStream().close();
        }
        // Clearing the singleton makes the second start build UserManager anew, so the content it
        // shows cannot rest on the instance left from the first start.
        UserManager.instance = null;
        MainActivity main = startMain().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void failedLoginShowsTheErrorAndRetryReachesTheServer() throws Exception {
        server.stop();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View retry = launch.findViewById(R.id.btn_retry);
        await(() -> retry.getVisibility() == View.VISIBLE);
        // When the server is down, the status text starts with -1:, and only that prefix is
        // compared.
        assertEquals("-1:", ((TextView) launch.findViewById(R.id.launch_status)).getText().toString().substring(0, 3));

        // The restarted server may listen on a different port, so api.base_url is pointed at it
        // before the retry.
        server = ApiServer.start(0, new File("stubs/data"));
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        retry.performClick();
        // The launcher finishing marks a completed retry, and the config it loaded must then carry
        // ll_deblocking.
        await(() -> launch.isFinishing());
        assertNotNull(AppConfig.getInstance().getConfig().getLl_deblocking());
    }
}
