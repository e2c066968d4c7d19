// Stand-in for the danmaku library: holds the view callback interface (not the real library).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    /** g: prepared; updateTimer: each frame; danmakuShown: first on screen; d: screen emptied. */
    public interface Callback {
        void g();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void d();
    }
}
