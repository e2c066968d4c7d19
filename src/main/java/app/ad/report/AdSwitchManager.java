/*
 * Keeps a count of started activities, so a start that finds the count at zero after the first
 * launch marks a return from the background and sets the pending flag. Callers read and clear that
 * flag through isPending and setPending. It also keeps the last resumed activity, which AdManager
 * uses as the context for the ad page. register must run with the Application before any counting
 * happens.
 */
package app.ad.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.drama.core.account.UserManager;
import app.drama.core.config.AppConfig;
import app.drama.core.util.SafeParser;

import java.lang.ref.WeakReference;

/**
 * Counts started activities: when the app returns from the background (ads on, none showing) a
 * switch ad is pending. Also keeps the resumed (top) activity.
 */
public class AdSwitchManager implements Application.ActivityLifecycleCallbacks {
    public static volatile AdSwitchManager instance;
    /**
     * Started but not yet stopped activities; the check in onActivityStopped keeps it from going
     * below zero if a stop arrives without a counted start.
     */
    public int started;
    /**
     * launched stays false until the first start, so the app's first activity never counts as a
     * return.
     */
    public boolean launched, pending;
    public WeakReference<Activity> top;

    public static AdSwitchManager getInstance() {
        if (instance == null) {
            synchronized (AdSwitchManager.class) {
                if (instance == null) instance = new AdSwitchManager();
            }
        }
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isPending() { return pending; }

    public void setPending(boolean pending) { this.pending = pending; }

    /** Seconds, from the config's delayed_insert. */
    public double getDelay() {
        return SafeParser.getInstance().parseFloat(AppConfig.getInstance().getConfig().getDelayed_insert());
    }

    public boolean isShowing() { return AdStateManager.getInstance().isAdShowing(); }

    public Activity getTopActivity() { return top != null ? top.get() : null; }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count: with 0 started the test passes and the count
        // becomes 1, while a second activity starting on top sees 1 and changes nothing.
        if (started++ == 0 && launched && UserManager.getInstance().isAdEnabled() && !isShowing()) {
            pending = true;
        }
        launched = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) started--;
    }

    @Override
    public void onActivityResumed(Activity activity) { top = new WeakReference<>(activity); }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the remembered activity clears top; destroying any other activity leaves it as is.
        if (getTopActivity() == activity) top = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
}
