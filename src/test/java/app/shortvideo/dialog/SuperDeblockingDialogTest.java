/*
 * Tests the unlock dialog over the short-video tab. It covers counting watched ads up to the
 * server's unlock, reporting failed submissions and queries, the close button's visibility by user
 * state and config, and the coloured title ranges read from config. open shows the dialog through
 * MainActivity.showShortVip and returns the latest dialog. watchAd empties the queue of started
 * activities, taps a button, and runs the ad activity that tap started until it finishes, then
 * destroys it.
 */
package app.shortvideo.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.drama.core.account.UserManager;
import app.drama.core.common.constant.AppConstants;
import app.drama.core.config.AppConfig;
import app.drama.core.ui.shortvideo.span.ColorSpan;

import com.bytedance.sdk.openadsdk.VideoAd;
import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.SuperDeblocking;
import com.zendenor.scan.entity.UserInfo;
import com.zendenor.scan.ui.activity.FullActivity;
import com.zendenor.scan.ui.activity.MainActivity;
import com.zendenor.scan.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperDeblockingDialogTest extends AppTestSupport {
    MainActivity main;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String label(SuperDeblockingDialog d) {
        return ((TextView) d.findViewById(R.id.tv_deblocking)).getText().toString();
    }

    SuperDeblockingDialog open() {
        main.showShortVip();
        return (SuperDeblockingDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Pops each queued started activity, so the next getNextStartedActivity returns only what the
     * following tap starts.
     */
    void drain() {
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /** Taps the button and watches the ad page it opens to its end. */
    void watchAd(SuperDeblockingDialog d, int button) {
        drain();
        d.findViewById(button).performClick();
        ActivityController<FullActivity> ad = Robolectric.buildActivity(FullActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Runs the ad's play length plus 500 ms so that the ad page finishes by itself.
        idle(VideoAd.PLAY_MILLIS + 500);
        assertTrue(ad.get().isFinishing());
        // Tears the ad activity down so it does not stay alive into the next ad.
        ad.pause().stop().destroy();
    }

    @Test
    public void watchedAdsUnlockAtTheServersCountAndTheDialogCloses() {
        main = startMain().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // 3.5 seconds let the splash end and the dialog open over the tab with its video playing.
        idle(3500);
        SuperDeblockingDialog d = (SuperDeblockingDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && d.videoPlayer.isPlaying());
        assertEquals("看满3次广告即可永久解锁", ((TextView) d.findViewById(R.id.tv_tips2)).getText().toString());
        assertEquals("看广告解锁(0/3)", label(d));
        List<Object> events = new ArrayList<>();
        // Records each event the application sends from now on; at the end it must hold exactly
        // one unlock event.
        MoiveApplication.getInstance().addObservable((o, e) -> events.add(e));
        // Each of the three ads is started from a different button, so all three buttons must
        // start the same ad flow.
        int[] buttons = {R.id.btn_deblocking, R.id.btn_1, R.id.btn_2};
        for (int i = 1; i <= 3; i++) {
            watchAd(d, buttons[i - 1]);
            int n = i;
            // The server's count of watched ads is awaited after each ad; the label shows i of 3
            // and the user stays locked until the third.
            await(() -> UserManager.getInstance().getDeblockingTimes() == n);
            if (i < 3) {
                assertEquals("看广告解锁(" + i + "/3)", label(d));
                assertFalse(UserManager.getInstance().isSuperUser());
            }
        }
        assertTrue(UserManager.getInstance().isSuperUser());
        assertEquals("解锁成功,尽情观看吧", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(AppConstants.EVENT_VIP_UNLOCKED), events);
        // The dialog closes on unlock while the pager stays on the tab.
        assertFalse(d.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.content).getVisibility());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void failedSubmitAndQueryReportTheErrorAndATapRetriesTheQuery() {
        main = startMain().get();
        SuperDeblockingDialog d = open();
        UserInfo me = UserManager.getInstance().user;
        // A user id the stub does not know makes the server answer with error code 1; the real
        // user is put back before the retry.
        UserManager.getInstance().user = new UserInfo();
        UserManager.getInstance().user.userid = "999";
        watchAd(d, R.id.btn_3);
        await(() -> "失败！错误码:1,msg:no such user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("看广告解锁(0/3)", label(d));

        // A query for the unknown user fails, turning the label into a retry prompt and toasting
        // the code and message.
        d.queryDeblocking();
        await(() -> "查询失败,点击重试!".equals(label(d)));
        assertEquals("查询失败,错误码:1,msg:no such user", ShadowToast.getTextOfLatestToast());
        UserManager.getInstance().user = me;
        drain();
        // In this state the main button retries the query and shows the querying label; while the
        // query runs, another ad button starts nothing.
        d.findViewById(R.id.btn_deblocking).performClick();
        assertEquals("查询中,请稍等...", label(d));
        d.findViewById(R.id.btn_1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        await(() -> "看广告解锁(0/3)".equals(label(d)));
    }

    @Test
    public void closeButtonFollowsUserStateAndConfigAndAnUnpaidCloseLeavesTheTab() {
        main = startMain().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // With a logged-in user and the stub config, the close button is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.btn_close).getVisibility());

        // With no user, the dialog shows its init layout in place of the unlock layout and shows
        // close; closing it moves the pager to item 0.
        UserManager.getInstance().user = null;
        SuperDeblockingDialog d = open();
        assertEquals(View.VISIBLE, d.findViewById(R.id.el_init).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_deblocking).getVisibility());
        d.findViewById(R.id.btn_close).performClick();
        idle(10);
        assertFalse(d.isShowing());
        assertEquals(0, pager.getCurrentItem());

        // show_close "0" hides the close button even while no user is set.
        AppConfig.getInstance().getConfig().getLl_deblocking().show_close = "0";
        assertEquals(View.GONE, open().findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void titleAttributesStyleTheirRangesAndABadEntryDropsAllStyling() {
        main = startMain().get();
        SuperDeblocking cfg = AppConfig.getInstance().getConfig().getLl_deblocking();
        // Each entry holds start, end, size in dp, start colour and end colour; "4,5" has too few
        // fields and adds no span, so two spans remain.
        cfg.title_attribute = Arrays.asList("0,3,20,#FF3B30,#FF9500", "4,5", "4,6,14,#00FF00,#0000FF");
        Spanned title = (Spanned) ((TextView) open().findViewById(R.id.tv_tips)).getText();
        assertEquals(cfg.title, title.toString());
        ColorSpan[] spans = title.getSpans(0, title.length(), ColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(ScreenUtils.getInstance().dpToPx(20), spans[0].textSize);
        assertEquals(Color.parseColor("#FF3B30"), spans[0].startColor);
        assertEquals(Color.parseColor("#FF9500"), spans[0].endColor);
        assertEquals(3, title.getSpanEnd(spans[0]));
        assertEquals(4, title.getSpanStart(spans[1]));
        assertEquals(ScreenUtils.getInstance().dpToPx(14), spans[1].textSize);

        // A colour that does not parse or an end past the title's length leaves the whole title
        // plain, and the valid entry is dropped along with it.
        for (String bad : new String[]{"0,3,20,#FF3B30,red-ish", "0,99,20,#FF3B30,#FF9500"}) {
            cfg.title_attribute = Arrays.asList("4,6,14,#00FF00,#0000FF", bad);
            assertEquals("解锁超级会员 全部短剧免费看", ((TextView) open().findViewById(R.id.tv_tips)).getText().toString());
        }
    }
}
