/*
 * Tests the ad reporter against a stub server and stubbed analytics. Setup swaps the thread pool
 * singleton for one that runs tasks inline, so reports arrive before the asserts, and teardown
 * puts the real pool back. The tests check query building, which fields reach the server, and that
 * an empty code or status sends nothing. They also check how SDK error codes map to analytics
 * event names and crash log types.
 */
package app.ad.report;

import static org.junit.Assert.*;

import android.content.Context;

import app.drama.core.account.UserManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.entity.UserInfo;
import com.zendenor.scan.google.entity.AdEventLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest extends AppTestSupport {
    public final AdEventReporter reporter = AdEventReporter.getInstance();
    public ThreadPoolManager pool;

    @Before
    public void sendInline() {
        pool = ThreadPoolManager.getInstance();
        // Replacing the static instance makes every task the reporter submits run on the test
        // thread, so results are visible at once.
        ThreadPoolManager.instance = new ThreadPoolManager() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        // Cleared so each test's event and log indexes start at zero.
        MobclickAgent.events.clear();
        UMCrash.logs.clear();
    }

    @After
    public void restorePool() {
        // Restores the real pool so later tests are not affected.
        ThreadPoolManager.instance = pool;
    }

    /** Found by code and status: late reports of earlier tests may be there too. */
    public static AdEventLog sent(ApiServer server, String code, String status) {
        // Scans under the server's lock. Each report is JSON parsed back into AdEventLog, and the
        // first one matching both code and status is returned.
        synchronized (server) {
            for (String s : server.reports) {
                AdEventLog e = new Gson().fromJson(s, AdEventLog.class);
                if (code.equals(e.ad_code) && status.equals(e.ad_status)) return e;
            }
        }
        return null;
    }

    public static String fields(AdEventLog e) {
        // A null field joins as the text "null", so a missing value still shows in the expected
        // string.
        return String.join("|", e.ad_source, e.ad_position, e.ad_type, e.error_code, e.event);
    }

    @Test
    public void appendParamsStartsWithQuestionMarkOnlyWhenTheUrlHasNone() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("data", "a");
        params.put("timestamp", "9");
        // With no query in the url, the parameters start with ?. They come in insertion order
        // because the map is a LinkedHashMap.
        assertEquals("http://h/api/report?data=a&timestamp=9", reporter.appendParams("http://h/api/report", params));
        // With an existing query, the parameters are appended after &.
        assertEquals("http://h/r?x=1&data=a&timestamp=9", reporter.appendParams("http://h/r?x=1", params));
    }

    @Test
    public void eventsReachTheServerWithTheirFieldsAndEmptyOnesAreDropped() {
        UserInfo user = new UserInfo();
        user.userid = "42";
        UserManager.getInstance().setUser(user);
        long now = System.currentTimeMillis() / 1000;
        // An empty ad code: the first assertNull expects no report.
        reporter.reportRequest("1", "pos", "2", "");
        // An empty status: the second assertNull expects no report.
        reporter.reportEvent("1", "pos", "2", "77", "", "0", "");
        // The position contains & and spaces, and the message a ?. Both must reach the server
        // unchanged.
        reporter.reportFailure("5", "pos & co", "4", "77", "40006", "bad id?");
        assertNull(sent(server, "", "1"));
        assertNull(sent(server, "77", ""));
        AdEventLog e = sent(server, "77", "4");
        assertEquals("5|pos & co|4|40006|bad id?", fields(e));
        // The reporter fills these itself: package name, app version, the user id set above, and
        // fixed site and soft ids.
        assertEquals("com.farmhand.verbal.reactor|20400|42|yx002|10000",
                String.join("|", e.package_name, e.app_version, e.userid, e.site_id, e.soft_id));
        assertEquals(UserManager.getInstance().getDeviceId(), e.device_id);
        // The last request's timestamp is in seconds. It must fall within five seconds after the
        // time read before sending.
        long ts = Long.parseLong(server.reportTimes.get(server.reportTimes.size() - 1));
        assertTrue(ts >= now && ts <= now + 5);

        TTNativeExpressAd ad = new TTNativeExpressAd(RuntimeEnvironment.getApplication());
        // The stub ad keeps the bound listener in a field, so the test fires its callbacks
        // directly.
        new ExpressAdBinder().setAdPosition("feed").setAdType("2").setAdCode("88").renderExpressAd(ad);
        ad.listener.onAdShow(null, 0);
        ad.listener.onRenderFail(null, "no view", 107);
        // Show reports status 3 with error code 0 and an empty event. The render failure reports
        // status 4 with the SDK code and message.
        assertEquals("1|feed|2|0|", fields(sent(server, "88", "3")));
        assertEquals("1|feed|2|107|no view", fields(sent(server, "88", "4")));
    }

    @Test
    public void sdkErrorsAreLoggedByGroupAndNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        reporter.reportSdkError(context, "p", 40016, "x", "5");
        reporter.reportSdkError(context, "p", 12345, "x", "5");
        // These two codes produce no analytics event and no crash log.
        assertTrue(MobclickAgent.events.isEmpty());
        assertTrue(UMCrash.logs.isEmpty());

        reporter.reportSdkError(context, "ad_full", 40006, "invalid code", "3");
        // A mapped code records two analytics events: the name, then a content event with the code
        // mapped to the message. It also writes one crash log, whose JSON ends with position and
        // type and whose second element names the network.
        assertArrayEquals(new String[]{"event_sdk_id_invalid"}, MobclickAgent.events.get(0));
        assertArrayEquals(new String[]{"error_event_content", "{40006=invalid code}"}, MobclickAgent.events.get(1));
        assertEquals("ByteException", UMCrash.logs.get(0)[1]);
        assertTrue(UMCrash.logs.get(0)[0].endsWith("\"position\":\"ad_full\",\"type\":\"3\"}"));

        // Each case is a code, the expected event name, and the network prefix. Every call adds
        // two events, so the name sits at 2*i+2 after the first pair. It adds one crash log, which
        // sits at i+1.
        String[] cases = {"6000 event_sdk_no_ad_tx Tencent", "40003 event_sdk_no_ad_ks Kuaishow", "20001 event_sdk_no_ad Byte",
                "4003 event_sdk_id_invalid_tx Tencent", "330002 event_sdk_id_invalid_ks Kuaishow", "320003 event_sdk_account_forbid Kuaishow"};
        for (int i = 0; i < cases.length; i++) {
            String[] k = cases[i].split(" ");
            reporter.reportSdkError(context, "p", Integer.parseInt(k[0]), "m", "5");
            assertEquals(k[1], MobclickAgent.events.get(2 * i + 2)[0]);
            assertEquals(k[2] + "Exception", UMCrash.logs.get(i + 1)[1]);
        }
    }
}
