// Stand-in for the danmaku library: the base danmaku parser (not the real library).
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * IDanmakuView.prepare sets mContext, mTimer and mDispDensity before calling parse(); the defaults
 * let a parser work alone.
 */
public abstract class BaseDanmakuParser {

    /** The data source, e.g. a JSONSource. */
    public Object mDataSource;
    public DanmakuTimer mTimer = new DanmakuTimer();
    /** Display density. */
    public float mDispDensity = Resources.getSystem().getDisplayMetrics().density;
    public DanmakuContext mContext = DanmakuContext.create();

    public abstract Danmakus parse();
}
