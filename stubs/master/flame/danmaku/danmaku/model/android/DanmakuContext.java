// Stand-in for the danmaku library: display settings and the danmaku factory (not the real library).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    /** Outline style and width (the view's shadow radius); time on screen and text size factors. */
    public int style;
    public float styleValue = 3f, durationFactor = 1f, textScale = 1f;
    public boolean mergeDuplicates;
    /** Rows per danmaku type; overlap allowed per type. */
    public Map<Integer, Integer> maxLines;
    public Map<Integer, Boolean> overlapping;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public void setDanmakuStyle(int style, float value) { this.style = style; styleValue = value; }
    public void setDuplicateMergingEnabled(boolean merge) { mergeDuplicates = merge; }
    public void setScrollSpeedFactor(float factor) { durationFactor = factor; }
    public void setScaleTextSize(float scale) { textScale = scale; }
    public void setMaximumLines(Map<Integer, Integer> lines) { maxLines = lines; }
    public void preventOverlapping(Map<Integer, Boolean> overlap) { overlapping = overlap; }

    public class DanmakuFactory {

        public BaseDanmaku createDanmaku(int type) {
            return createDanmaku(type, DanmakuContext.this);
        }

        /** Null for a type it cannot show (only 1, 4, 5, 6 are known). */
        public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
            return type == 1 || type == 4 || type == 5 || type == 6 ? new BaseDanmaku(type) : null;
        }
    }
}
