// Stand-in for the danmaku library: danmaku helpers (not the real library).
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuUtils {

    public static void fillText(BaseDanmaku danmaku, CharSequence text) {
        danmaku.text = text;
    }
}
