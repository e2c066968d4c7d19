/*
 * Sets up an activity's window through one lazily created shared instance. configure always keeps
 * the screen on. When immersive is true, it also lets the content draw behind a transparent status
 * bar.
 */
package app.scan.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup of a screen: keeps the screen on; immersive draws the page under a transparent
 * status bar.
 */
public class ActivityHelper {

    public static volatile ActivityHelper instance;

    /**
     * Double-checked locking: the volatile field makes sure another thread never sees a half-built
     * instance.
     */
    public static ActivityHelper getInstance() {
        if (instance == null) {
            synchronized (ActivityHelper.class) {
                if (instance == null) {
                    instance = new ActivityHelper();
                }
            }
        }
        return instance;
    }

    public void configure(boolean immersive, Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (immersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the page extend under the status bar. LAYOUT_STABLE keeps the
            // reported insets fixed while system bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
