/*
 * Robolectric tests of three player views. They check how VideoTextureView sizes itself under each
 * display type stored in the display preferences, and how DanmuPaserView releases queued barrages
 * one per interval and holds them while paused. A last test checks that VideoPlayerView keeps a
 * single texture view when playback is started twice.
 */
package com.zendenor.scan.player.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.AppTestSupport;
import com.zendenor.scan.huahua.entity.Barrage;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewsTest extends AppTestSupport {
    Context context = RuntimeEnvironment.getApplication();

    /** The video's size in a 1000x2000 parent: on the first pass, then once the parent has a size. */
    int[] measure(int type, int width, int height) {
        // commit rather than apply, so the type is stored before the view is created and measured.
        context.getSharedPreferences("display", Context.MODE_PRIVATE).edit().putInt("display_type", type).commit();
        FrameLayout parent = new FrameLayout(context);
        VideoTextureView view = new VideoTextureView(context);
        parent.addView(view);
        view.setVideoSize(width, height);
        int[] sizes = new int[4];
        // i steps by two so each pass fills one width and height pair.
        for (int i = 0; i < 4; i += 2) {
            view.requestLayout();
            parent.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
            sizes[i] = view.getMeasuredWidth();
            sizes[i + 1] = view.getMeasuredHeight();
        }
        return sizes;
    }

    @Test
    public void textureViewFitsFirstThenSizesByDisplayType() {
        // The first pass fits the width: 1280x720 scaled to 1000 wide gives 1000*720/1280 = 562
        // after truncation. On the second pass type 0 fills the 2000 height and runs past the
        // width, type 1 fills the parent, type 2 keeps the video's own 500x250, and type 3 also
        // fills the parent after first fitting the tall 250x1000 video to 500x2000.
        assertArrayEquals(new int[]{1000, 562, 3558, 2000}, measure(0, 1280, 720));
        assertArrayEquals(new int[]{1000, 500, 1000, 2000}, measure(1, 500, 250));
        assertArrayEquals(new int[]{1000, 500, 500, 250}, measure(2, 500, 250));
        assertArrayEquals(new int[]{500, 2000, 1000, 2000}, measure(3, 250, 1000));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void barragesLeaveTheQueueOneEachIntervalAndWaitWhilePaused() {
        DanmuPaserView view = new DanmuPaserView(context);
        view.initDanmaku();
        List<Barrage> barrages = new ArrayList<>();
        for (String text : new String[]{"a", "", "b", "c"}) {
            Barrage barrage = new Barrage();
            barrage.content = text;
            barrages.add(barrage);
        }
        view.addBarrages(barrages);
        // Resume shows the first item at once, and the second resume must not add another item.
        view.resumeDanmaku();
        view.resumeDanmaku();
        List<BaseDanmaku> shown = ((DanmakuView) view.danmakuView).items;
        assertEquals(1, shown.size());
        idle(1300);
        assertEquals(1, shown.size());
        // After 2600 ms the second item shown is b, so the empty text never reaches the view.
        idle(1300);
        assertEquals("b", shown.get(1).text);
        // While paused, 3600 ms pass with nothing leaving the queue; the next resume releases c
        // within one 1300 ms step and empties it.
        view.pauseDanmaku();
        idle(3600);
        assertEquals(2, shown.size());
        view.resumeDanmaku();
        idle(1300);
        assertEquals(3, shown.size());
        assertEquals("c", shown.get(2).text);
        assertEquals(0, view.barrageQueue.size());

        view.addBarrages(barrages);
        // initDanmaku drops whatever was queued.
        view.initDanmaku();
        assertEquals(0, view.barrageQueue.size());

        // After the view is attached and detached, no message 100 is pending; resume posts one
        // again even with an empty queue.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        ((ViewGroup) view.getParent()).removeView(view);
        assertFalse(view.handler.hasMessages(100));
        view.resumeDanmaku();
        assertTrue(view.handler.hasMessages(100));
    }

    @Test
    public void playingAgainKeepsOneTextureView() {
        VideoPlayerView view = new VideoPlayerView(context);
        view.startPlayback("http://127.0.0.1/a.mp4");
        // The second URL must replace the texture view in sf_container, not add one beside it.
        view.startPlayback("http://127.0.0.1/b.mp4");
        assertEquals(1, ((FrameLayout) view.findViewById(R.id.sf_container)).getChildCount());
    }
}
