/*
 * Robolectric tests of MainActivity's tabs and its cpl button. launch() runs LaunchActivity until
 * it starts MainActivity and returns that intent, so each test can change AppConfig before
 * building MainActivity from it. state() prints the current page followed by every tab drawn as
 * selected, with its fragment class. The tests cover the opening page from show_index and its
 * fallbacks, switching by tab and by pager, and the user refresh. They also cover where the cpl
 * button leads: a WebViewActivity for cpl_h5, or an ACTION_VIEW intent for game_url when cpl_h5 is
 * null.
 */
package com.zendenor.scan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import app.drama.core.account.UserManager;
import app.drama.core.component.pager.FragmentPagerAdapter;
import app.drama.core.config.AppConfig;

import com.farmhand.verbal.reactor.R;
import com.google.android.material.tabs.TabLayout;
import com.umeng.crash.UCrash;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.entity.CplAd;
import com.zendenor.scan.entity.UserInfo;
import com.zendenor.scan.ui.view.GradientTextView;
import com.zendenor.scan.web.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /** The launcher's part of the start: logs in, loads the config and hands over MainActivity's intent. */
    static Intent launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peek does not consume the intent, so it is still there for the next line to take.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        return shadowOf(launch).getNextStartedActivity();
    }

    static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs work posted during setup before callers read the state.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Current page, then the titles (fragment in brackets) drawn as selected. */
    static String state(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        StringBuilder sb = new StringBuilder().append(pager.getCurrentItem());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            GradientTextView title = tab.findViewById(R.id.tab_title);
            // Only tabs whose title is drawn selected are added, and + or - shows whether the icon
            // is selected too, so a consistent state has exactly one entry.
            if (title.isTextColorSelected()) {
                sb.append(' ').append(title.getText()).append(tab.findViewById(R.id.tab_icon).isSelected() ? "+" : "-")
                        .append(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
            }
        }
        return sb.toString();
    }

    static CplAd cpl(String forbid, String h5) {
        CplAd ad = new CplAd();
        ad.is_forbid_cpl = forbid;
        ad.cpl_h5 = h5;
        return ad;
    }

    @Test
    public void startsOnShowIndexSwitchesTabsAndCplOpensItsPage() {
        Intent intent = launch();
        // show_index and a placeholder user are set before MainActivity is built; the test later
        // waits for the refresh to replace that user object.
        AppConfig.getInstance().getConfig().show_index = "2";
        UserInfo user = new UserInfo();
        user.userid = UserManager.getInstance().getUserId();
        UserManager.getInstance().user = user;
        UCrash.calls.clear();
        MainActivity main = main(intent);

        // Each switch, by tab or by pager, must move the page, the selected title and the icon
        // together.
        assertEquals("2 找片+SearchFragment", state(main));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 我的+MineFragment", state(main));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 福利+ShortFragment", state(main));
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 首页+HomeFragment", state(main));

        await(() -> UserManager.getInstance().user != user);
        // The refreshed user's nickname is 用户 followed by the user id; UCrash also recorded
        // reLoad, and the window keeps the screen on.
        assertEquals("用户" + user.userid, UserManager.getInstance().user.nickname);
        assertTrue(UCrash.calls.contains("reLoad"));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        View cpl = main.findViewById(R.id.btn_cpl);
        assertEquals(View.VISIBLE, cpl.getVisibility());
        cpl.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The cpl_h5 URL carries the server's port, and WebViewActivity must load it unchanged.
        String url = "http://127.0.0.1:" + server.getPort() + "/h5/cpl";
        assertEquals(url, web.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void cplShowsOnlyWhenForbidFlagIsOne() {
        Intent intent = launch();
        // A forbid flag of 0, a null flag and a null CplAd all hide the button; the same intent is
        // reused for each build.
        for (CplAd ad : new CplAd[]{cpl("0", "x"), cpl(null, "x"), null}) {
            AppConfig.getInstance().getConfig().cplAd = ad;
            assertEquals(View.GONE, main(intent).findViewById(R.id.btn_cpl).getVisibility());
        }
    }

    @Test
    public void withoutCplH5TheTapOpensGameUrlInACustomTabWithTheUserState() {
        Intent intent = launch();
        AppConfig.getInstance().getConfig().cplAd = cpl("1", null);
        MainActivity main = main(intent);
        View cpl = main.findViewById(R.id.btn_cpl);
        cpl.performClick();
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // Without cpl_h5 the tap opens game_url with user_state=1 appended, as a new task.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/h5/game?user_state=1", tab.getDataString());
        assertTrue((tab.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An empty cpl_h5 together with an empty game_url leaves the tap with nothing to start.
        AppConfig.getInstance().getConfig().cplAd = cpl("1", "");
        AppConfig.getInstance().getConfig().game_url = "";
        cpl.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void outOfRangeShowIndexFallsBackToAValidPage() {
        Intent intent = launch();
        // Index 7, past the four pages, lands on the last page, MineFragment; -1 leaves page 0
        // with no title drawn as selected.
        AppConfig.getInstance().getConfig().show_index = "7";
        assertEquals("3 我的+MineFragment", state(main(intent)));
        AppConfig.getInstance().getConfig().show_index = "-1";
        assertEquals("0", state(main(intent)));
    }
}
