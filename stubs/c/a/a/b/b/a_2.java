// Stand-in for the danmaku library (its short internal name): the base danmaku parser (not the real library).
package c.a.a.b.b;

import android.content.res.Resources;

import c.a.a.b.a.r.e_2;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/** IDanmakuView.prepare sets h, b and e before calling e(); the defaults let a parser work alone. */
public abstract class a_2 {

    /** The data source, e.g. a c.a.a.b.b.c.a_2. */
    public Object a;
    public DanmakuTimer b = new DanmakuTimer();
    /** Display density. */
    public float e = Resources.getSystem().getDisplayMetrics().density;
    public DanmakuContext h = DanmakuContext.a();

    /** Parses the data source. */
    public abstract e_2 e();
}
