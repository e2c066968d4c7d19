/*
 * Wraps a danmaku view from the inflated layout and feeds it text entries from a queue, one at a
 * time. initDanmaku has to run first: it finds the view, clears the queue, configures the shared
 * DanmakuContext and prepares the view, and the prepared callback then starts it. addBarrages only
 * enqueues entries. dispatchNextBarrage shows one entry and reschedules itself every 1200 ms
 * through handler message 100. resumeDanmaku starts that loop when it is not running, and
 * detaching from the window stops it.
 */
package com.zendenor.scan.player.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.danmaku.parse.DanmakuParser;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.huahua.entity.Barrage;
import com.zendenor.scan.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmuPaserView extends FrameLayout {

    /**
     * Null until initDanmaku runs; getDanmaku, dispatchNextBarrage, pauseDanmaku and resumeDanmaku
     * all do nothing while it is null.
     */
    public IDanmakuView danmakuView;

    public DanmakuParser parser;

    public DanmakuContext danmakuContext;

    /**
     * Created lazily by addBarrages or initDanmaku; initDanmaku clears it, so entries added before
     * that call are dropped.
     */
    public ConcurrentLinkedQueue<Barrage> barrageQueue;

    /**
     * Set true by each dispatch and false on detach; resumeDanmaku reads it so that a second
     * dispatch loop is not started beside a running one.
     */
    public boolean started = false;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                // Drops any other pending 100 message before dispatching, so at most one scheduled
                // dispatch remains after this runs.
                handler.removeMessages(100);
                dispatchNextBarrage();
            }
        }
    };

    public DanmuPaserView(@NonNull Context context) {
        this(context, null);
    }

    public DanmuPaserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuPaserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_danmu_paser_layout, this);

    }


    /**
     * Returns null until initDanmaku has set danmakuView; creates the parser and context on demand
     * so the context's factory exists before use.
     */
    private BaseDanmaku getDanmaku() {
        if (danmakuView == null) {
            return null;
        }

        if (parser == null) {
            parser = new DanmakuParser();
        }

        if (danmakuContext == null) {
            danmakuContext = DanmakuContext.create();
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        return danmaku;
    }

    /**
     * Null or empty text is ignored. Any exception while filling in or adding the entry is printed
     * and swallowed, so one bad entry does not break the dispatch loop.
     */
    public final void showDanmaku(CharSequence text, boolean isLive) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseDanmaku danmaku = getDanmaku();
        if (danmaku != null) {
            try {
                danmaku.text = text;
                danmaku.padding = 6;
                danmaku.priority = 0;
                danmaku.isLive = isLive;
                // Timed 1200 ms after the danmaku view's current clock rather than at an absolute
                // time.
                danmaku.setTime(danmakuView.getCurrentTime() + 1200);
                // 16 dp converted to pixels for the current screen.
                danmaku.textSize = ScreenUtils.getInstance().dpToPx(16f);
                danmaku.textColor = Color.WHITE;
                danmaku.textShadowColor = Color.parseColor("#80000000");
                danmakuView.addDanmaku(danmaku);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The list's entries are appended to the end of the queue; a null list makes addAll throw
     * NullPointerException.
     */
    public void addBarrages(List<Barrage> barrages){
        if(barrageQueue == null){
            barrageQueue = new ConcurrentLinkedQueue<>();
        }
        barrageQueue.addAll(barrages);
    }

    // 从队列中取出一条弹幕显示，1200ms 后再次调度
    public final void dispatchNextBarrage(){
        if(danmakuView == null){
            return;
        }
        started = true;
        boolean paused = danmakuView.isPaused();

        // Nothing is polled while paused, so entries wait in the queue rather than being
        // dropped.
        if(barrageQueue != null && !paused){
            Barrage b = barrageQueue.poll();
            if(b != null){
                showDanmaku(b.getContent(), true);
            }
        }
        // Rescheduled on every pass, including when paused or when the queue is empty, so the
        // queue is checked every 1200 ms until the view is detached.
        handler.sendEmptyMessageDelayed(100, 1200L);
    }

    /**
     * Sets up the view but does not start the dispatch loop; resumeDanmaku or a direct
     * dispatchNextBarrage call does that.
     */
    public void initDanmaku(){
        danmakuView = findViewById(R.id.sv_danmaku);
        danmakuView.show();

        if (barrageQueue == null) {
            barrageQueue = new ConcurrentLinkedQueue<>();
        }
        barrageQueue.clear();

        if (danmakuContext == null) {
            danmakuContext = DanmakuContext.create();
        }

        // Caps key 1 at 3 lines and turns on overlap prevention for keys 1 and 5; both maps are
        // handed to the context below.
        HashMap<Integer, Integer> maxsLinesPair = new HashMap<>();
        maxsLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext.setDanmakuStyle(2, 3f);
        danmakuContext.setDuplicateMergingEnabled(false);
        danmakuContext.setScrollSpeedFactor(2f);
        danmakuContext.setScaleTextSize(1f);
        danmakuContext.setMaximumLines(maxsLinesPair);
        danmakuContext.preventOverlapping(overlappingEnablePair);

        if (parser == null) {
            parser = new DanmakuParser();
        }
        // Preparation finishes asynchronously and ends in the prepared callback, which is where
        // start is called, so start never runs before prepare.
        danmakuView.prepare(parser, danmakuContext);
        danmakuView.enableDanmakuDrawingCache(true);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                if(danmakuView != null){
                    danmakuView.start();
                }
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
    }

    /**
     * Ends the dispatch loop with the view; the next resumeDanmaku starts it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(100);
        started = false;
    }

    public void pauseDanmaku(){
        if(danmakuView != null){
            danmakuView.pause();
        }
    }

    /**
     * Restarts dispatching after a detach or when nothing has started it yet, then resumes the
     * view's own playback.
     */
    public void resumeDanmaku(){
        if(danmakuView != null){
            if(!started){
                dispatchNextBarrage();
            }
            danmakuView.resume();
        }
    }

}
