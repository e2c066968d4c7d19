/*
 * Adds one required hook that receives the loaded list of template-rendered native ad views.
 */
package app.ad.listener;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 模板渲染广告
 */
public abstract class NativeExpressAdListener extends ExpressAdListener {

    public abstract void onNativeAdsLoaded(List<NativeExpressADView> ads);
}
