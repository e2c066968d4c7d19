package app.drama.core.common.ad;

import android.app.Activity;
import android.text.TextUtils;

import app.ad.report.AdConfigManager;
import app.ad.report.AdStateManager;
import app.ad.report.AdSwitchManager;

import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.google.entity.PostConfig;

/**
 * Shows the full-screen ad of a position and tells the caller whether it was watched.
 */
public class AdManager {
    public static volatile AdManager instance;

    public interface Callback {
        void onResult(boolean success);
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) instance = new AdManager();
            }
        }
        return instance;
    }

    /**
     * Opens FullActivity for the position's PostConfig, its reports carrying the given type; the
     * callback gets the page's adHandled when it closes, or false at once without an ad code.
     */
    public void showAd(String position, String type, Callback callback) {
        PostConfig config = AdConfigManager.getInstance().getPostConfig(position);
        if (config == null || TextUtils.isEmpty(config.getAd_code())) {
            if (callback != null) callback.onResult(false);
            return;
        }
        Activity top = AdSwitchManager.getInstance().getTopActivity();
        AdStateManager.getInstance().openFullPage(top != null ? top : MoiveApplication.getInstance().getContext(),
                config, position, type, callback);
    }
}
