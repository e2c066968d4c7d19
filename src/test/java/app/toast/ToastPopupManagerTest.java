/*
 * Checks ToastPopupManager against the stub config. Types "1" to "5" each toast their own text,
 * and the last popup shown repeats every 6 seconds until cancelPopup. An empty or unknown type, or
 * a config with the switch off, shows nothing. Time is moved on the main looper with idle.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.drama.core.config.AppConfig;

import com.google.gson.Gson;
import com.zendenor.scan.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToastPopupManagerTest extends AppTestSupport {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void typesToastTheirTextsAndOneCycleRepeatsUntilCancelled() throws Exception {
        AppConfig.getInstance().setConfig(new Gson().fromJson(new FileReader("stubs/data/config.json"), com.zendenor.scan.entity.AppConfig.class));
        ToastPopupManager m = ToastPopupManager.getInstance();
        // Neither "" nor "6" toasts anything within 60 seconds.
        m.showPopup("");
        m.showPopup("6");
        idle(60000);
        assertEquals(0, ShadowToast.shownToastCount());

        String[] texts = {"看广告即可观看影片", "开通会员免广告", "看广告解锁本集", "解锁短剧会员畅看全部", "看广告解锁全部短剧"};
        for (int i = 0; i < 5; i++) {
            m.showPopup(String.valueOf(i + 1));
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        // The five toasts are immediate; the repeat comes at exactly 6000 ms, not at 5999, and
        // shows only the last type's text, so each new popup replaces the earlier cycle.
        idle(5999);
        assertEquals(5, ShadowToast.shownToastCount());
        idle(1);
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals(texts[4], ShadowToast.getTextOfLatestToast());
        idle(6000);
        assertEquals(7, ShadowToast.shownToastCount());
        m.cancelPopup();
        idle(60000);
        assertEquals(7, ShadowToast.shownToastCount());

        // With offon set to "0", showPopup shows nothing.
        AppConfig.getInstance().getConfig().getToast_popup().offon = "0";
        m.showPopup("1");
        idle(60000);
        assertEquals(7, ShadowToast.shownToastCount());
    }
}
