/*
 * Banner ad callbacks built on the express-ad listener. Subclasses must handle receipt, render and
 * load, while the show and hide hooks do nothing unless overridden.
 */
package app.ad.listener;

import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

public abstract class BannerAdListener extends ExpressAdListener {
    public abstract void onBannerReceived(UnifiedBannerView adView);

    public abstract void onBannerRendered(View adView, float width, float height );

    public abstract void onBannerLoaded();

    public void onBannerShow() {
    }

    public void onBannerHide() {
    }
}
