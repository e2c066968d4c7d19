// Stand-in for the danmaku library: a list of danmakus (not the real library).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

public class Danmakus {

    public final List<BaseDanmaku> items = new ArrayList<>();

    public void addItem(BaseDanmaku danmaku) {
        items.add(danmaku);
    }
}
