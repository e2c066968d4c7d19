/*
 * Tests the short-video tab of the main screen: its three titles, the grid pages for each type fed
 * by the stub server, the splash video, the unlock dialog, and the span lookup of
 * ShortVideoAdapter. openTab starts the main activity once per test, selects pager item 1 and
 * keeps the second fragment as tab. page finds a child MovieFragment by its type string. grid
 * waits for a given item count, then measures and lays out the RecyclerView so that its children
 * exist and have sizes. Title styling is checked by colour, pixel size and typeface style.
 */
package app.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.drama.core.account.DeblockingService;
import app.drama.core.account.UserManager;
import app.drama.core.callback.ResultCallback;
import app.drama.core.common.constant.AppConstants;
import app.shortvideo.dialog.SuperDeblockingDialog;
import app.shortvideo.fragment.MovieFragment;
import app.shortvideo.fragment.ShortFragment;

import com.farmhand.verbal.reactor.R;
import com.google.gson.JsonParser;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.shortvideo.bean.ShortVideo;
import com.zendenor.scan.shortvideo.ui.activity.MovieCentreActivity;
import com.zendenor.scan.shortvideo.ui.adapter.ShortVideoAdapter;
import com.zendenor.scan.ui.activity.MainActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTabTest extends AppTestSupport {
    /**
     * Colours parsed from the same hex strings the title assertions compare against, for the
     * selected and the normal state.
     */
    static final int SELECTED = Color.parseColor("#FA6657"), NORMAL = Color.parseColor("#333333");
    MainActivity main;
    ShortFragment tab;

    /**
     * Reuses main when it is already set, so a second call reselects the tab on the current
     * activity; the idle attaches the fragment before the fragment manager's entry at index 1 is
     * read.
     */
    void openTab() {
        if (main == null) main = startMain().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tab = (ShortFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    TextView title(int i) {
        // Reads the title views straight from the indicator's navigator.
        return (TextView) ((MagicIndicator) tab.findView(R.id.indicator_tab)).navigator.titles.get(i);
    }

    /**
     * Every child is cast to MovieFragment; when no page has the type, an AssertionError naming
     * the type fails the test here.
     */
    MovieFragment page(String type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.equals(((MovieFragment) f).type)) return (MovieFragment) f;
        }
        throw new AssertionError(type);
    }

    /**
     * A RecyclerView that was never laid out has no children to read, so it is given an exact 1000
     * by 3000 size by hand once the data count matches.
     */
    RecyclerView grid(MovieFragment page, int size) {
        await(() -> page.adapter.getData().size() == size);
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    void assertTitle(int i, boolean selected) {
        assertEquals(selected ? SELECTED : NORMAL, title(i).getCurrentTextColor());
        // The size is compared as truncated pixels: 18 when selected, 16 otherwise.
        assertEquals(selected ? 18 : 16, (int) title(i).getTextSize());
        assertEquals(selected ? Typeface.BOLD : Typeface.NORMAL, title(i).getTypeface().getStyle());
    }

    @Test
    public void tabShowsTitlesGridAndSplashThenTheUnlockDialog() {
        openTab();
        assertEquals(Arrays.asList("推荐", "热播", "新剧"), Arrays.asList(text(title(0)), text(title(1)), text(title(2))));
        assertTitle(0, true);
        assertTitle(1, false);
        // Before the unlock, the content is hidden and the splash video player is shown.
        assertEquals(View.GONE, tab.findView(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, tab.findView(R.id.video_player).getVisibility());

        RecyclerView rv = grid(page("1"), 5);
        assertEquals("重生之逆袭人生", text(rv.getChildAt(0).findViewById(R.id.item_title)));
        // Items 0 and 1 share a top, so they sit side by side; item 2 must be wider than twice
        // item 0 less 10, so it fills the row (items of width 500 give a bound of 990).
        assertEquals(rv.getChildAt(0).getTop(), rv.getChildAt(1).getTop());
        assertTrue(rv.getChildAt(2).getWidth() > 2 * rv.getChildAt(0).getWidth() - 10);
        // The wide item's ad container gets one child once its ad has loaded.
        await(() -> ((ViewGroup) rv.getChildAt(2).findViewById(R.id.item_adv)).getChildCount() == 1);

        // After three seconds the splash player hides and the unlock dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, tab.findView(R.id.video_player).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SuperDeblockingDialog && dialog.isShowing());
        // Dismissing without an unlock sends the main pager back to item 0; openTab then returns
        // to the tab, where the splash video plays again.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        openTab();
        assertTrue(tab.videoPlayer.isPlaying());
    }

    @Test
    public void recreatedScreenKeepsEachPageTypeAndDropsTheOldTab() {
        ActivityController<MainActivity> c = startMain();
        main = c.get();
        openTab();
        ShortFragment old = tab;
        // Equal observer counts before and after the recreate show that the new tab's registration
        // left no extra observer behind.
        int observers = MoiveApplication.getInstance().broadcast.countObservers();
        c.recreate();
        main = c.get();
        openTab();
        assertTrue(tab != old);
        assertEquals(observers, MoiveApplication.getInstance().broadcast.countObservers());
        // After the recreate, the type "1" page has its 5 items again and a type "2" page exists.
        grid(page("1"), 5);
        page("2");
    }

    @Test
    public void titlesFollowTapsAndSwipes() {
        openTab();
        ViewPager pager = (ViewPager) tab.findView(R.id.view_pager);
        pager.beginFakeDrag();
        // Half a page of drag leaves the first two titles in colours between the two end colours
        // while the third stays normal; 0.3 more, 0.8 in all, settles on page 1.
        pager.fakeDragBy(-pager.getWidth() * 0.5f);
        int leaving = title(0).getCurrentTextColor(), entering = title(1).getCurrentTextColor();
        assertTrue(leaving != SELECTED && leaving != NORMAL && entering != SELECTED && entering != NORMAL);
        assertEquals(NORMAL, title(2).getCurrentTextColor());
        pager.fakeDragBy(-pager.getWidth() * 0.3f);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        assertTitle(1, true);
        assertTitle(0, false);

        // A title tap selects its page directly, with no drag.
        title(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTitle(2, true);
        assertTitle(1, false);
    }

    @Test
    public void emptyAndFailedLoadsShowTheirTextsAndRetryOrRefreshReloads() throws Exception {
        openTab();
        // With the server down, the type "2" page fails and its loading text ends with the retry
        // prompt.
        server.stop();
        title(1).performClick();
        MovieFragment hot = page("2");
        await(() -> text(hot.loadingView.textView).endsWith("点击重试"));
        assertEquals(0, hot.adapter.getData().size());
        // The new server takes a free port, so the base URL property is updated before the retry.
        server = ApiServer.start(0, new File("stubs/data"));
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        // Tapping the loading view retries the load; the page then holds 3 items and hides the
        // loading view.
        hot.loadingView.performClick();
        grid(hot, 3);
        assertEquals(View.GONE, hot.loadingView.getVisibility());

        title(2).performClick();
        MovieFragment fresh = page("3");
        // The stub gives type "3" no items, so its page shows the empty text with the refresh
        // prompt.
        await(() -> text(fresh.loadingView.textView).equals("暂无数据\n点击刷新"));
        assertEquals(View.VISIBLE, fresh.loadingView.getVisibility());

        // The await compares list identity against before, so the refresh passes only when a new
        // list object replaces the old one.
        List<ShortVideo> before = hot.adapter.getData();
        title(1).performClick();
        // The layout has to stay refreshing while the reload runs and stop once the new list is
        // set.
        pull(hot.refreshLayout);
        assertTrue(hot.refreshLayout.isRefreshing());
        await(() -> hot.adapter.getData() != before && !hot.refreshLayout.isRefreshing());
        assertEquals(3, hot.adapter.getData().size());
    }

    /**
     * The refresh listener sits in the private field mListener, which has no getter, so reflection
     * reads it; setting refreshing first matches the state a real pull leaves before onRefresh.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void videoTapNeedsTheServersUnlockWhichShowsContentAndEndsTheSplash() {
        openTab();
        RecyclerView rv = grid(page("1"), 5);
        // Before the unlock, a tap starts no activity and shows the dialog instead.
        rv.getChildAt(0).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Three separate submissions, each awaited before the next one is sent.
        for (int i = 0; i < 3; i++) {
            boolean[] done = {false};
            DeblockingService.getInstance().submitDeblocking(new ResultCallback() {
                public void onError(int code, String msg) {
                }

                public void onSuccess(Object data) {
                    done[0] = true;
                }
            });
            await(() -> done[0]);
        }
        DeblockingService.getInstance().queryDeblocking(null);
        await(() -> UserManager.getInstance().isSuperUser());
        MoiveApplication.getInstance().updateObservable(AppConstants.EVENT_VIP_UNLOCKED);
        assertEquals(View.VISIBLE, tab.findView(R.id.content).getVisibility());
        // After the unlock the content is shown and the tab drops its video player.
        assertNull(tab.videoPlayer);

        openTab();
        // The reopened tab no longer shows the splash player.
        assertEquals(View.GONE, tab.findView(R.id.video_player).getVisibility());
        // Tapping item 3 starts MovieCentreActivity with position 3 and the page's list as JSON
        // under "data", whose entry at index 3 is the tapped movie.
        grid(page("1"), 5).getChildAt(3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieCentreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", -1));
        assertEquals("神医归来", JsonParser.parseString(intent.getStringExtra("data")).getAsJsonArray().get(3).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void spanSizesFollowTheItemTypeAndTheEmptyViewFillsTheRow() {
        // Builds the adapter with no server, in a grid of 2 columns.
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(rv.getContext(), 2);
        rv.setLayoutManager(grid);
        List<ShortVideo> items = new ArrayList<>();
        // Types "1" and null span 1 column while "3", "2" and " 1" span 2, which gives [1, 2, 2,
        // 1, 2]; the leading space keeps " 1" from counting as "1".
        for (String type : new String[]{"1", "3", "2", null, " 1"}) {
            ShortVideo v = new ShortVideo();
            v.data_type = type;
            items.add(v);
        }
        ShortVideoAdapter adapter = new ShortVideoAdapter(items);
        adapter.setSpanCount(2);
        rv.setAdapter(adapter);
        int[] spans = new int[5];
        for (int i = 0; i < 5; i++) spans[i] = grid.getSpanSizeLookup().getSpanSize(i);
        assertEquals("[1, 2, 2, 1, 2]", Arrays.toString(spans));

        // With an empty view and null data, the adapter reports a single item, the empty view, and
        // it spans both columns.
        adapter.setEmptyView(new View(rv.getContext()));
        adapter.setNewData(null);
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
    }
}
