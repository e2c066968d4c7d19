package app.ad.report;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.drama.core.account.UserManager;

import com.zendenor.scan.google.entity.PostConfig;

/**
 * Opens the full-screen ad page (reports: position "首页全屏") after a delay, unless by then the
 * activity is closing, an ad is showing, ads are off for the user, or there is no config.
 */
public class FullAdLoader {
    public static volatile FullAdLoader instance;

    public static FullAdLoader getInstance() {
        if (instance == null) {
            synchronized (FullAdLoader.class) {
                if (instance == null) instance = new FullAdLoader();
            }
        }
        return instance;
    }

    public void show(double delaySeconds, final PostConfig config, final Activity activity, final String type) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (config == null || activity.isFinishing() || AdStateManager.getInstance().isAdShowing()
                    || !UserManager.getInstance().isAdEnabled()) return;
            AdStateManager.getInstance().openFullPage(activity, config, "首页全屏", type, null);
        }, (long) (delaySeconds * 1000));
    }
}
