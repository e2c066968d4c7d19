/*
 * Robolectric tests of MovieCentreActivity, a vertical pager that plays short videos through the
 * KsyPlayer singleton. The first test opens it as a super user would, from a tap in the short
 * tab's second list. It then checks playback, pausing by tap and by lifecycle, the ad shown before
 * the next page plays, and the player being cleared on destroy. The second test builds a list
 * directly to check that a failed source shows the start icon, and that ads or a closing page
 * start no playback. Helpers find a page's player by its position tag and run the FullActivity ad
 * until it closes.
 */
package com.zendenor.scan.shortvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.drama.core.account.DeblockingService;
import app.drama.core.account.UserManager;
import app.drama.core.callback.ResultCallback;
import app.player.ksy.KsyPlayer;
import app.shortvideo.fragment.ShortFragment;

import com.farmhand.verbal.reactor.R;
import com.google.gson.Gson;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.shortvideo.bean.ShortVideo;
import com.zendenor.scan.shortvideo.player.view.VerticalMoviePlayer;
import com.zendenor.scan.shortvideo.ui.activity.MovieCentreActivity;
import com.zendenor.scan.ui.activity.FullActivity;
import com.zendenor.scan.ui.activity.LaunchActivity;
import com.zendenor.scan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieCentreTest extends AppTestSupport {
    static KsyPlayer ksy() {
        return KsyPlayer.getInstance();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View page(MovieCentreActivity a, int position, int id) {
        // Each page's VerticalMoviePlayer is tagged with its adapter position; id 0 returns the
        // player view itself instead of a child.
        View player = ((VerticalMoviePlayer) a.viewPager.findViewWithTag(position)).player;
        return id == 0 ? player : player.findViewById(id);
    }

    static void watchAd(Activity over) {
        // The next intent started from over must carry adId 900000103; it is built as a
        // FullActivity and must finish on its own within 4000 ms.
        Intent ad = shadowOf(over).getNextStartedActivity();
        assertEquals("900000103", ad.getStringExtra("adId"));
        ActivityController<FullActivity> full = Robolectric.buildActivity(FullActivity.class, ad).setup();
        idle(4000);
        assertTrue(full.get().isFinishing());
        full.pause().stop().destroy();
        // The extra idle runs whatever is posted as the ad page goes away, before the caller
        // checks the player.
        idle(100);
    }

    static ActivityController<MovieCentreActivity> open(Intent intent) {
        ActivityController<MovieCentreActivity> c = Robolectric.buildActivity(MovieCentreActivity.class, intent).setup();
        // 400 ms of idling lets the first page bind before callers inspect it.
        idle(400);
        return c;
    }

    @Test
    public void superUserOpensTheTappedVideoAndASwipePlaysTheNextAfterTheAd() {
        MainActivity main = startMain().get();
        int[] unlocks = {0};
        ResultCallback counted = new ResultCallback() {
            public void onError(int code, String msg) { }
            public void onSuccess(Object data) { unlocks[0]++; }
        };
        // Three successful unlock submissions followed by a query are what make the user a super
        // user here.
        for (int i = 0; i < 3; i++) DeblockingService.getInstance().submitDeblocking(counted);
        await(() -> unlocks[0] == 3);
        DeblockingService.getInstance().queryDeblocking(null);
        await(() -> UserManager.getInstance().isSuperUser());
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle(100);
        // Page 1 of the main pager holds the ShortFragment, and page 1 of that fragment's inner
        // pager holds the list whose second item is tapped.
        ShortFragment tab = (ShortFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShortFragment).findFirst().get();
        ((ViewPager) tab.findView(R.id.view_pager)).setCurrentItem(1, false);
        idle(100);
        Fragment hot = tab.getChildFragmentManager().getFragments().get(1);
        RecyclerView grid = hot.getView().findViewById(R.id.recycler_view);
        // All three items must be laid out before the tap at index 1.
        await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();

        ActivityController<MovieCentreActivity> c = open(shadowOf(main).getNextStartedActivity());
        MovieCentreActivity a = c.get();
        // No ad opens for the first video; the pager starts on the tapped position 1 and plays
        // short6.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(ksy().url.endsWith("/video/short6.mp4"));
        assertEquals(2, ksy().state);
        // While playing, the cover is gone and neither the start icon nor the loading spinner
        // shows.
        assertEquals(View.GONE, page(a, 1, R.id.iv_cover).getVisibility());
        assertEquals(View.INVISIBLE, page(a, 1, R.id.iv_start).getVisibility());
        assertEquals(View.INVISIBLE, page(a, 1, R.id.pb_loading).getVisibility());
        idle(3000);
        ProgressBar progress = (ProgressBar) page(a, 1, R.id.pb_progress);
        // pb_progress moves as playback runs, and after a further 15000 ms the texture view must
        // still be playing.
        await(() -> progress.getProgress() >= 200);
        idle(15000);
        assertTrue(ksy().textureView.isPlaying());

        // Each tap on the player switches state between 2 and 4 and shows the start icon only at
        // 4; an activity pause and resume do the same.
        page(a, 1, 0).performClick();
        assertEquals(4, ksy().state);
        assertEquals(View.VISIBLE, page(a, 1, R.id.iv_start).getVisibility());
        page(a, 1, 0).performClick();
        assertEquals(2, ksy().state);
        assertEquals(View.INVISIBLE, page(a, 1, R.id.iv_start).getVisibility());
        c.pause();
        assertEquals(4, ksy().state);
        c.resume();
        assertEquals(2, ksy().state);

        // Swiping to page 2 clears the player's url and restores page 1's cover; short7 plays only
        // after the ad page closes.
        a.viewPager.setCurrentItem(2);
        idle(1000);
        assertNull(ksy().url);
        assertEquals(View.VISIBLE, page(a, 1, R.id.iv_cover).getVisibility());
        watchAd(a);
        assertTrue(ksy().url.endsWith("/video/short7.mp4"));
        assertEquals(2, ksy().state);

        // Back finishes the activity, and destroying it clears the player's url, texture view and
        // progress timer.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertNull(ksy().url);
        assertNull(ksy().textureView);
        assertNull(ksy().progressTimer);
    }

    @Test
    public void failedSourceShowsStartAndAdRowOrClosingPageStartNothing() {
        // Page 0 has a path that cannot play, page 1 has no URL and data_type 3, and page 2 has an
        // http URL.
        String[] urls = {"/no/such.mp4", null, "http://127.0.0.1/v.mp4"};
        List<ShortVideo> list = new ArrayList<>();
        for (String url : urls) {
            ShortVideo v = new ShortVideo();
            v.setUrl(url);
            v.data_type = url == null ? "3" : "1";
            list.add(v);
        }
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher runs until it starts its next activity, so start-up work is done before the
        // pager is opened with this list.
        await(() -> shadowOf(launch).getNextStartedActivity() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieCentreActivity.class)
                .putExtra("data", new Gson().toJson(list)).putExtra("position", 0);
        MovieCentreActivity a = open(intent).get();
        // Page 0's failed source leaves the start icon showing, state 0, and no texture view.
        assertEquals(View.VISIBLE, page(a, 0, R.id.iv_start).getVisibility());
        assertNull(ksy().textureView);
        assertEquals(0, ksy().state);

        a.viewPager.setCurrentItem(1);
        idle(1000);
        // Moving to the data_type 3 page still goes through the ad, but nothing plays after it,
        // even when the page is tapped.
        watchAd(a);
        assertNull(ksy().url);
        page(a, 1, 0).performClick();
        assertNull(ksy().textureView);

        a.viewPager.setCurrentItem(2);
        idle(1000);
        // The activity finishes before the ad closes, so page 2's URL is never started.
        a.finish();
        watchAd(a);
        assertNull(ksy().url);
        // Resetting the adapter with its own data keeps all three entries.
        a.adapter.setNewData(a.adapter.getData());
        assertEquals(3, a.adapter.getItemCount());
    }
}
