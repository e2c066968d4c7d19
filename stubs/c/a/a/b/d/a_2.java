// Stand-in for the danmaku library (its short internal name): danmaku helpers (not the real library).
package c.a.a.b.d;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class a_2 {

    /** Sets the danmaku's text. */
    public static void e(BaseDanmaku danmaku, String text) {
        danmaku.c_4 = text;
    }
}
