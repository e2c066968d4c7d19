// Stand-in for the danmaku library (its short internal name): a plain danmaku item (not the real library).
package c.a.a.b.a;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class d_2 extends BaseDanmaku {

    public d_2(int type) {
        super(type);
    }
}
