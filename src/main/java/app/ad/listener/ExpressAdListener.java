/*
 * Base callback set for express-style ads. Only the error hook is abstract; every other hook has
 * an empty body, so subclasses override just the ones they need.
 */
package app.ad.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public abstract class ExpressAdListener {
    public abstract void onAdError(int errorCode, String errorMsg);


    public void onRenderFail(View view, String msg, int code) {
    }

    public void onRenderSuccess(View view, float width, float height) {
    }

    public void onAdsLoaded(List<TTNativeExpressAd> ads) {
    }

    public void onAdShow(View adView) {
    }

    public void onAdClick(View adView) {
    }

    public void onAdReady(View view) {
    }

}
