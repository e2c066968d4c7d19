// Stand-in for the danmaku library: one danmaku item (not the real library).
package master.flame.danmaku.danmaku.model;

/**
 * type: 1 scrolls right to left, 6 left to right, 5 top, 4 bottom. time: ms on the view's clock.
 * c_4 text, k text size px, f text colour, i shadow colour, m padding px, n priority, y border,
 * r index in its source.
 */
public class BaseDanmaku {

    public int type, f, i, m, n, r;
    public long time;
    public CharSequence c_4;
    public float k;
    public boolean y;
    public DanmakuTimer timer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void A(long time) {
        this.time = time;
    }

    public void C(DanmakuTimer timer) {
        this.timer = timer;
    }
}
