// Stand-in for the bytedance express (feed) ad (not the real library): its view is a plain "Ad"
// placeholder; render() reports success, the first attach to a window reports the show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    // Not data: kept out of Gson (lists holding ads are serialised).
    public transient Context context;
    public transient TextView adView;
    public transient ExpressAdInteractionListener listener;
    public transient boolean shown;

    public TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = new TextView(context);
            adView.setText("Ad");
            adView.setMinHeight(300);
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow(v, 0);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return adView;
    }

    public void render() {
        final View v = getExpressAdView();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRenderSuccess(v, v.getWidth(), v.getHeight());
        });
    }
}
