/*
 * Lazily created shared helper. It converts dp to pixels and gives the screen width from the
 * system display metrics, and reads the status bar height from the platform's dimension resource.
 */
package com.zendenor.scan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion from the system display metrics.
 */
public class ScreenUtils {

    public static volatile ScreenUtils instance;

    public static ScreenUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenUtils.class) {
                if (instance == null) {
                    instance = new ScreenUtils();
                }
            }
        }
        return instance;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform defines no such dimension, instead of failing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public float getScreenWidthDp() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // For example, 1080 pixels at density 3 gives 360 dp.
        return dm.widthPixels / dm.density;
    }
}
