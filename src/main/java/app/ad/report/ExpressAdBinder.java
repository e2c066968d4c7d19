/*
 * Holds an ad's position, code and type through chainable setters, then renders a ByteDance
 * express ad and reports its show and render-failure events with source "1". Set the fields before
 * the callbacks fire: the listener reads them at callback time rather than copying them.
 */
package app.ad.report;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdBinder {

    public String adPosition;
    public String adCode;
    public String adType;

    public ExpressAdBinder() {
    }

    public ExpressAdBinder setAdPosition(String position) {
        this.adPosition = position;
        return this;
    }

    public ExpressAdBinder setAdType(String type) {
        this.adType = type;
        return this;
    }

    public ExpressAdBinder setAdCode(String code) {
        this.adCode = code;
        return this;
    }


    /**
     * A null ad is ignored. render is called first, and the interaction listener is attached right
     * after it.
     */
    public void renderExpressAd(TTNativeExpressAd mTTAd) {
        if (mTTAd != null) {
            mTTAd.render();
            mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                    // Each show callback sends one status-3 event through the shared reporter.
                    AdEventReporter.getInstance().reportShow("1", adPosition, adType, adCode);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // The int code becomes text through concatenation; for example, 102 becomes
                    // "102".
                    AdEventReporter.getInstance().reportFailure("1", adPosition,
                            adType, adCode, "" + code, msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });
        }
    }
}
