package app.ad.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.drama.core.common.ad.AdManager;

import com.zendenor.scan.google.entity.PostConfig;
import com.zendenor.scan.ui.activity.FullActivity;

/**
 * State of the full-screen ad page: opens it, hears its start, show, finish and end, and hands
 * its outcome (adHandled) to the callback it was opened with.
 */
public class AdStateManager {
    public static final int IDLE = 0, STARTED = 1, SHOWN = 2, FINISHED = 3;
    public static volatile AdStateManager instance;
    public int state = IDLE;
    /** Report position and type of the open page (the managers' loads use them). */
    public String position, type;
    public AdManager.Callback callback;

    public static AdStateManager getInstance() {
        if (instance == null) {
            synchronized (AdStateManager.class) {
                if (instance == null) instance = new AdStateManager();
            }
        }
        return instance;
    }

    /** Opens FullActivity with the ad id, source and type of a PostConfig. */
    public void openFullPage(Context context, PostConfig config, String position, String type, AdManager.Callback callback) {
        this.position = position;
        this.type = type;
        this.callback = callback;
        Intent intent = new Intent(context, FullActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("adId", config.getAd_code());
        intent.putExtra("adSource", config.getAd_source());
        intent.putExtra("adType", config.getAd_type());
        intent.putExtra("rewardName", position);
        context.startActivity(intent);
    }

    public void onAdStart() { state = STARTED; }

    public void onAdShown() { state = SHOWN; }

    public void onAdFinished() { state = FINISHED; }

    public void setAdShowing(boolean showing) { state = showing ? STARTED : IDLE; }

    public boolean isAdShowing() { return state != IDLE; }

    public void onPageDestroy(boolean adHandled) {
        state = IDLE;
        position = type = null;
        AdManager.Callback cb = callback;
        callback = null;
        if (cb != null) cb.onResult(adHandled);
    }
}
