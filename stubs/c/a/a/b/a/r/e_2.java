// Stand-in for the danmaku library (its short internal name): a list of danmakus (not the real library).
package c.a.a.b.a.r;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

public class e_2 {

    public final List<BaseDanmaku> items = new ArrayList<>();

    /** Adds one danmaku. */
    public void h(BaseDanmaku danmaku) {
        items.add(danmaku);
    }
}
