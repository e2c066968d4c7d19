// Stand-in for the danmaku library: display settings and the danmaku factory (not the real library).
package master.flame.danmaku.danmaku.model.android;

import c.a.a.b.a.d_2;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.Map;

public class DanmakuContext {

    public final Factory m = new Factory();
    /** Outline style and width (the view's shadow radius); time on screen and text size factors. */
    public int style;
    public float styleValue = 3f, durationFactor = 1f, textScale = 1f;
    public boolean mergeDuplicates;
    /** Rows per danmaku type; overlap allowed per type. */
    public Map<Integer, Integer> maxLines;
    public Map<Integer, Boolean> overlapping;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public void k(int style, float value) { this.style = style; styleValue = value; }
    public void n(boolean merge) { mergeDuplicates = merge; }
    public void r(float factor) { durationFactor = factor; }
    public void q(float scale) { textScale = scale; }
    public void p(Map<Integer, Integer> lines) { maxLines = lines; }
    public void h(Map<Integer, Boolean> overlap) { overlapping = overlap; }

    public class Factory {

        public BaseDanmaku b(int type) {
            return e(type, DanmakuContext.this);
        }

        /** Null for a type it cannot show (only 1, 4, 5, 6 are known). */
        public d_2 e(int type, DanmakuContext context) {
            return type == 1 || type == 4 || type == 5 || type == 6 ? new d_2(type) : null;
        }
    }
}
