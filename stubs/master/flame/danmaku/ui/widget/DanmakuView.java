// Stand-in for the danmaku library: a view that shows danmakus as plain moving text (not the real library).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each danmaku shows from its time for 4 s (times the context's duration factor): types 1 and 6
 * cross the view on rows from the top, 5 sits centred on the top rows, 4 on the bottom rows.
 */
public class DanmakuView extends View implements IDanmakuView {

    public static final long LIFE = 4000;

    public final List<BaseDanmaku> items = new ArrayList<>();
    public final DanmakuTimer timer = new DanmakuTimer();
    public DanmakuContext context = DanmakuContext.create();
    public DrawHandler.Callback callback;
    public boolean started, paused;
    long base, startedAt;
    int shownCount;
    final Map<BaseDanmaku, Integer> rows = new IdentityHashMap<>();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Handler handler = new Handler(Looper.getMainLooper());

    public DanmakuView(Context context) { this(context, null); }

    public DanmakuView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Parses synchronously on the calling thread and posts prepared() to the main looper, whereas
     * the library prepares on its own drawing handler thread.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        parser.mContext = context;
        parser.mTimer = timer;
        parser.mDispDensity = getResources().getDisplayMetrics().density;
        items.clear();
        rows.clear();
        items.addAll(parser.parse().items);
        handler.post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    @Override public void show() { setVisibility(VISIBLE); }

    @Override
    public void start() {
        base = 0;
        startedAt = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            base = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            startedAt = SystemClock.uptimeMillis();
            paused = false;
            invalidate();
        }
    }

    @Override
    public long getCurrentTime() {
        return started && !paused ? base + SystemClock.uptimeMillis() - startedAt : base;
    }

    @Override public boolean isPaused() { return paused; }
    /**
     * Only toggles the plain View drawing cache, whereas the library's flag switches its own
     * danmaku bitmap cache.
     */
    @Override public void enableDanmakuDrawingCache(boolean enabled) { setDrawingCacheEnabled(enabled); }
    @Override public void setCallback(DrawHandler.Callback callback) { this.callback = callback; }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku.timer == null) danmaku.timer = timer;
        items.add(danmaku);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getCurrentTime();
        timer.time = now;
        if (callback != null) callback.updateTimer(timer);
        long life = (long) (LIFE * context.durationFactor);
        int w = getWidth();
        boolean removed = false;
        for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            long t = now - d.time;
            if (t > life) {
                it.remove();
                rows.remove(d);
                removed = true;
                continue;
            }
            if (t < 0) continue;
            Integer row = rows.get(d);
            if (row == null) {
                Integer max = context.maxLines == null ? null : context.maxLines.get(d.type);
                // With no maxLines entry for the type, rows wrap after 5 here, whereas the library
                // leaves the lines unlimited in that case.
                rows.put(d, row = shownCount++ % (max == null || max < 1 ? 5 : max));
                if (callback != null) callback.danmakuShown(d);
            }
            String text = String.valueOf(d.text);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(d.textSize * context.textScale);
            paint.setColor(d.textColor);
            paint.setShadowLayer(context.styleValue, 0, 0, d.textShadowColor);
            float tw = paint.measureText(text), h = paint.getFontSpacing() + 2 * d.padding;
            float p = t / (float) life;
            float x = d.type == 1 ? w - p * (w + tw) : d.type == 6 ? p * (w + tw) - tw : (w - tw) / 2;
            float y = d.type == 4 ? getHeight() - (row + 1) * h : row * h;
            canvas.drawText(text, x, y + d.padding - paint.ascent(), paint);
            if (d.isLive) {
                paint.setStyle(Paint.Style.STROKE);
                paint.clearShadowLayer();
                canvas.drawRect(x - d.padding, y, x + tw + d.padding, y + h, paint);
            }
        }
        if (!items.isEmpty() && started && !paused) postInvalidateOnAnimation();
        else if (removed && items.isEmpty() && callback != null) callback.drawingFinished();
    }
}
