/*
 * Shows configured text as a toast for a given popup type and keeps repeating it on the main
 * thread. showPopup reads the toast_popup config. When offon is "1" and the type has text, it
 * shows that text and schedules popupRunnable, which calls showPopup again with the stored type.
 * The cycle continues until cancelPopup removes the pending runnable, the config is switched off,
 * or the type's text becomes empty.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.drama.core.config.AppConfig;
import app.drama.core.util.SafeParser;
import app.drama.core.util.ToastUtils;

import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.entity.ToastPopup;

/**
 * 按配置定时弹出提示
 */
public final class ToastPopupManager {
    /**
     * Set once under the class lock in getInstance; volatile lets the unlocked first check see a
     * fully built object.
     */
    public static volatile ToastPopupManager instance = null;
    /**
     * Set by every showPopup call that passes the type and config checks, even when that type then
     * has no text. popupRunnable replays it.
     */
    public String toastType;
    public final Handler mainHandler;
    /**
     * A single Runnable instance is reused, so removeCallbacks in cancelPopup and showPopup can
     * find the pending post.
     */
    public Runnable popupRunnable = new Runnable() {
        @Override
        public void run() {
            showPopup(toastType);
        }
    };

    /**
     * 单例模式
     *
     * @return singleton
     */
    public static ToastPopupManager getInstance() {
        if (instance == null) {
            synchronized (ToastPopupManager.class) {
                if (instance == null) {
                    instance = new ToastPopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes only the pending repeat; a toast that is already on screen is not touched.
     */
    public void cancelPopup() {
        if (mainHandler != null && popupRunnable != null) {
            mainHandler.removeCallbacks(popupRunnable);
        }
    }

    public ToastPopupManager() {
        super();
        // Bound to the main looper, so repeats run on the UI thread whichever thread built the
        // manager.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Passes only the text to ToastUtils.show.
     */
    public final void showToast(Context context, CharSequence hint) {
        ToastUtils.show(hint);
    }

    public void showPopup(String type) {
        ToastPopup toast_popup = AppConfig.getInstance().getConfig().getToast_popup();
        // An empty type, a missing popup config or an offon other than "1" ends the call without
        // scheduling. Since nothing is posted again, this also ends a running cycle.
        if (!TextUtils.isEmpty(type) && toast_popup != null && "1".equals(toast_popup.getOffon())) {
            toastType = type;
            boolean needShow = true;
            // Types "1" to "5" each select one config text. An unknown type or empty text clears
            // needShow, so nothing is scheduled and the cycle stops.
            if ("1".equals(type)) {//电影
                if (!TextUtils.isEmpty(toast_popup.getMovie_txt())) {
                    showToast(MoiveApplication.getInstance().getContext(), toast_popup.getMovie_txt());
                } else {
                    needShow = false;
                }
            } else if ("2".equals(type)) {//vip
                if (!TextUtils.isEmpty(toast_popup.getVip())) {
                    showToast(MoiveApplication.getInstance().getContext(), toast_popup.getVip());
                } else {
                    needShow = false;
                }
            } else if ("3".equals(type)) {//解锁
                if (!TextUtils.isEmpty(toast_popup.getDeblocking())) {
                    showToast(MoiveApplication.getInstance().getContext(), toast_popup.getDeblocking());
                } else {
                    needShow = false;
                }
            } else if ("4".equals(type)) {//短剧vip
                if (!TextUtils.isEmpty(toast_popup.getShort_vip())) {
                    showToast(MoiveApplication.getInstance().getContext(), toast_popup.getShort_vip());
                } else {
                    needShow = false;
                }
            } else if ("5".equals(type)) {//短剧解锁
                if (!TextUtils.isEmpty(toast_popup.getShort_deblocking())) {
                    showToast(MoiveApplication.getInstance().getContext(), toast_popup.getShort_deblocking());
                } else {
                    needShow = false;
                }
            } else {
                needShow = false;
            }
            if (needShow && mainHandler != null) {
                // One pending repeat at a time: a new call replaces it instead of adding a cycle.
                mainHandler.removeCallbacks(popupRunnable);
                // The delay is show_second plus 3 seconds, in ms, with 0 as the default passed to
                // parseInt. For example, show_second "7" gives (7 + 3) * 1000 = 10000 ms, and the
                // default gives 3000 ms.
                mainHandler.postDelayed(popupRunnable, (SafeParser.getInstance()
                        .parseInt(toast_popup.getShow_second(), 0) + 3) * 1000);
            }
        }
    }

}
