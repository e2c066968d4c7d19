// Stand-in for the danmaku library: what a danmaku view offers (not the real library).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * prepare gives the parser the context and timer, replaces the danmakus with what it parses, then
 * posts Callback.prepared().
 * start runs the clock from 0; getCurrentTime is that clock in ms (still while paused).
 * isPaused() is true while paused (callers hold new danmakus back).
 */
public interface IDanmakuView {

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void show();

    void start();

    void pause();

    void resume();

    long getCurrentTime();

    boolean isPaused();

    void enableDanmakuDrawingCache(boolean enabled);

    void setCallback(DrawHandler.Callback callback);

    void addDanmaku(BaseDanmaku danmaku);
}
