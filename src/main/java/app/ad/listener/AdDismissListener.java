/*
 * Callback contract with a single hook that runs when an ad is closed.
 */
package app.ad.listener;

public interface AdDismissListener {
    /**
     * 广告被关闭
     */
    void onAdDismiss();
}
