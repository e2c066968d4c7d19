// Stand-in for the danmaku library: what a danmaku view offers (not the real library).
package master.flame.danmaku.controller;

import c.a.a.b.b.a_2;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * prepare gives the parser the context and timer, replaces the danmakus with what it parses, then
 * posts Callback.g().
 * start runs the clock from 0; getCurrentTime is that clock in ms (still while paused).
 * e() is true while paused (callers hold new danmakus back); i turns the drawing cache on or off.
 */
public interface IDanmakuView {

    void prepare(a_2 parser, DanmakuContext context);

    void show();

    void start();

    void pause();

    void resume();

    long getCurrentTime();

    boolean e();

    void i(boolean enabled);

    void setCallback(DrawHandler.Callback callback);

    void addDanmaku(BaseDanmaku danmaku);
}
