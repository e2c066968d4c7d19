// Stand-in for the danmaku library: the view's clock (not the real library).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    /** Current time in ms. */
    public long time;
}
