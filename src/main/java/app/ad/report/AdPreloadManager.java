package app.ad.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the config's delayed_insert seconds: onCreate at the start, onDestroy at the end.
 * A new start restarts the count until one has ended: that happens once per run of the app (later
 * returns bring the switch ad instead), so the full ad does not come back on every resume; stop()
 * cancels it.
 */
public class AdPreloadManager {
    public static volatile AdPreloadManager instance;
    public Handler handler;
    public Callback callback;
    public boolean ended;

    public interface Callback {
        void onCreate();

        void onDestroy();
    }

    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) instance = new AdPreloadManager();
            }
        }
        return instance;
    }

    public void start(Context context, Callback cb) {
        if (ended) return;
        stop();
        callback = cb;
        cb.onCreate();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            Callback c = callback;
            callback = null;
            ended = true;
            if (c != null) c.onDestroy();
        }, (long) (AdSwitchManager.getInstance().getDelay() * 1000));
    }

    public void stop() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        callback = null;
    }
}
