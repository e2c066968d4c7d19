/*
 * Animates a label's trailing dots with a Runnable that reposts itself. Each tick shows step % 4
 * dots (zero to three), then schedules the next tick 400 ms later while running is set.
 */
package com.zendenor.scan.huahua.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Initialising" text with animated dots, from start() until stop().
 */
public class SuperUserInit extends AppCompatTextView {

    public int step;
    public boolean running;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Step 5 gives substring(0, 1), one dot. Step 7 gives three dots. Step 8 gives none.
            setText("正在初始化" + "...".substring(0, step % 4));
            step++;
            postDelayed(this, 400);
        }
    };

    public SuperUserInit(Context context) {
        this(context, null);
    }

    public SuperUserInit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the animation at the given step (number of dots).
     */
    public void start(int from) {
        // Dropping any pending tick first stops a repeated start from running two loops at once.
        removeCallbacks(tick);
        step = from;
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }
}
