/*
 * Drives the main screen's tabs under Robolectric against the stub API server that AppTestSupport
 * starts before each test. Each test opens a tab with page, which launches the app through
 * startMain and selects a pager item. It then waits with await for network answers and moves the
 * main looper's clock with idle for timed steps. The home tests tap movies and check details,
 * chapters, the player's URL and state, and the barrage texts. Other tests cover the search type
 * tabs and the user page, which unlocks after three submissions the server accepts.
 */
package app.scan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.drama.core.account.DeblockingService;
import app.drama.core.account.UserManager;
import app.drama.core.callback.ResultCallback;
import app.drama.core.common.constant.AppConstants;
import app.drama.core.component.pager.FragmentPagerAdapter;
import app.player.ksy.KsyPlayer;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.ui.activity.MainActivity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestSupport {
    /**
     * Set by page so that a test can later switch tabs on the same pager.
     */
    ViewPager pager;

    <T> T page(int i) {
        pager = startMain().get().findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the movie container inside the row at index row of the home row layout.
     */
    static ViewGroup movies(HomeFragment home, int row) {
        return home.rowLayout.getChildAt(row).findViewById(R.id.ll_movies);
    }

    /**
     * Gathers the text of each item held by the danmaku view, in the view's order, so whole
     * barrage lists can be compared.
     */
    static List<String> barrages(HomeFragment home) {
        List<String> texts = new ArrayList<>();
        for (BaseDanmaku d : ((DanmakuView) home.danmuView.danmakuView).items) {
            texts.add(d.text.toString());
        }
        return texts;
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due, covering
     * delays that await alone does not reach.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void homeShowsRowsAndAMovieTappedPlaysWithItsCommentsAsBarrages() {
        HomeFragment home = page(0);
        // Both rows must be built first, since the movies of row 0 and row 1 are tapped later.
        await(() -> home.rowLayout.getChildCount() == 2);
        assertEquals(2, home.bannerLayout.getChildCount());
        assertEquals("热播剧集", text(home.rowLayout.getChildAt(1), R.id.tv_row_title));
        assertEquals(2, movies(home, 1).getChildCount());
        // Tapping the second row's title loads one more movie, so that row goes from 2 to 3
        // children.
        home.rowLayout.getChildAt(1).findViewById(R.id.tv_row_title).performClick();
        await(() -> movies(home, 1).getChildCount() == 3);
        assertEquals("小镇医生", text(movies(home, 1).getChildAt(2), R.id.tv_title));

        movies(home, 0).getChildAt(0).performClick();
        await(() -> home.detailsView.getVisibility() == View.VISIBLE);
        assertEquals("星海远航", text(home.rootView, R.id.tv_details_title));
        assertEquals(2, home.chapterLayout.getChildCount());
        // Three seconds of looper time let playback start; the state value then read, 2, is the
        // same one the second test sees again after coming back to the tab.
        idle(3000);
        assertTrue(KsyPlayer.getInstance().url.endsWith("/video/movie101_1.mp4"));
        assertEquals(2, KsyPlayer.getInstance().state);
        assertEquals(Arrays.asList("好看!", "追剧中", "演技在线"), barrages(home));

        // Choosing the second chapter switches the URL to part 2, while the surface container
        // still holds exactly one child.
        home.chapterLayout.getChildAt(1).performClick();
        idle(100);
        assertTrue(KsyPlayer.getInstance().url.endsWith("/video/movie101_2.mp4"));
        assertEquals(1, ((ViewGroup) home.playerView.findViewById(R.id.sf_container)).getChildCount());
        // After another 15.1 seconds the start icon is visible again.
        idle(15100);
        assertEquals(View.VISIBLE, home.playerView.findViewById(R.id.iv_start).getVisibility());
    }

    @Test
    public void playbackPausesWithTheTabAndTheNextMovieShowsOnlyItsBarrages() {
        HomeFragment home = page(0);
        await(() -> home.rowLayout.getChildCount() == 2);
        movies(home, 0).getChildAt(0).performClick();
        // Waits on home.playing() rather than on the details view, so that the tab switch below
        // happens during playback.
        await(() -> home.playing());
        idle(3000);
        // Leaving for tab 3 and coming back moves the player state from 2 to 4 and back to 2, and
        // pauses the danmaku view while the tab is away.
        pager.setCurrentItem(3);
        idle(100);
        assertEquals(4, KsyPlayer.getInstance().state);
        assertTrue(home.danmuView.danmakuView.isPaused());
        pager.setCurrentItem(0);
        idle(100);
        assertEquals(2, KsyPlayer.getInstance().state);

        // Closing details sets the player state to 0, so the next movie starts from scratch; its
        // barrage list afterwards holds only its own three texts.
        home.findView(R.id.tv_details_close).performClick();
        assertEquals(0, KsyPlayer.getInstance().state);
        movies(home, 1).getChildAt(0).performClick();
        await(() -> home.detailsView.getVisibility() == View.VISIBLE);
        idle(3700);
        assertEquals(Arrays.asList("年代感十足", "等更新", "配乐好听"), barrages(home));
    }

    @Test
    public void aMovieTappedWithoutTheServerShowsTheErrorAndNoDetails() {
        HomeFragment home = page(0);
        await(() -> home.rowLayout.getChildCount() == 2);
        // Stopping the server after the rows have loaded makes only the movie request fail.
        server.stop();
        movies(home, 0).getChildAt(0).performClick();
        // The loading text is set at once on the tap, before any answer; the await then waits for
        // the error text to replace it.
        assertEquals("加载中...", home.messageView.getText().toString());
        await(() -> !"加载中...".equals(home.messageView.getText().toString()));
        assertEquals(View.VISIBLE, home.messageView.getVisibility());
        assertEquals(View.GONE, home.detailsView.getVisibility());
        // The failed request must never reach the player, so no URL is set.
        assertEquals(null, KsyPlayer.getInstance().url);
    }

    @Test
    public void findFilmsListsTheChosenType() {
        SearchFragment search = page(2);
        ViewGroup tabs = (ViewGroup) search.findView(R.id.ll_tabs);
        assertEquals("电视剧", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // The message view shows while the chosen type loads and hides once its 3 movies arrive.
        assertEquals(View.VISIBLE, search.messageView.getVisibility());
        await(() -> search.movieLayout.getChildCount() == 3);
        assertEquals(View.GONE, search.messageView.getVisibility());
        assertEquals("繁花似锦", text(search.movieLayout.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void mineShowsTheUserAndTheUnlockOnceTheServerGrantsIt() {
        MineFragment mine = page(3);
        // The nickname stays empty until the user info has arrived.
        await(() -> mine.nicknameView.length() > 0);
        String id = UserManager.getInstance().getUserId();
        assertEquals("用户" + id, mine.nicknameView.getText().toString());
        assertEquals("ID: " + id, mine.idView.getText().toString());
        assertEquals("短剧未解锁", mine.vipView.getText().toString());

        // A one-element array lets the anonymous callback count successes; each submission is
        // awaited before the next one is sent, so the server receives them one at a time.
        int[] done = {0};
        ResultCallback counted = new ResultCallback() {
            public void onError(int code, String msg) {
            }

            public void onSuccess(Object data) {
                done[0]++;
            }
        };
        for (int i = 1; i <= 3; i++) {
            DeblockingService.getInstance().submitDeblocking(counted);
            int n = i;
            await(() -> done[0] == n);
        }
        // A query with a null callback refreshes the unlock state; isSuperUser turns true once the
        // server has counted three submissions.
        DeblockingService.getInstance().queryDeblocking(null);
        await(() -> UserManager.getInstance().isSuperUser());
        // Fires the unlock event by hand; the check right after it relies on the observer updating
        // the label at once.
        MoiveApplication.getInstance().updateObservable(AppConstants.EVENT_VIP_UNLOCKED);
        assertEquals("短剧已解锁", mine.vipView.getText().toString());
    }
}
