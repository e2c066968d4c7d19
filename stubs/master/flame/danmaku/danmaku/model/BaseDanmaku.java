// Stand-in for the danmaku library: one danmaku item (not the real library).
package master.flame.danmaku.danmaku.model;

/**
 * type: 1 scrolls right to left, 6 left to right, 5 top, 4 bottom. time: ms on the view's clock.
 * textSize in px, padding in px; isLive: a live danmaku, which this stand-in draws in a box.
 */
public class BaseDanmaku {

    public int type, textColor, textShadowColor, padding, priority, index;
    public long time;
    public CharSequence text;
    public float textSize;
    public boolean isLive;
    public DanmakuTimer timer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }
}
