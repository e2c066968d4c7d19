/*
 * Loads one type's short videos and then feed ads for their ad items. loadVideos sends the type as
 * a query parameter through ApiManager, whose callbacks run on the main thread. The list goes to
 * the attached MovieContract and then to loadFeedAds. loadFeedAds asks the ad SDK for an express
 * ad for each item whose data_type is "3", stores the ad on that item and shows the same list
 * again. The view is checked before each use, so results after detachView are dropped.
 */
package app.drama.core.presenter;

import app.ad.report.AdConfigManager;
import app.ad.report.AdEventReporter;
import app.ad.report.ExpressAdBinder;
import app.drama.core.callback.ResultCallback;
import app.drama.core.common.constant.AppConstants;
import app.movie.view.MovieContract;
import app.net.ApiManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.zendenor.scan.MoiveApplication;
import com.zendenor.scan.google.entity.PostConfig;
import com.zendenor.scan.shortvideo.bean.ShortVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The short-video presenter: loads one type's videos from the API server and the feed ads of its
 * ad items (data_type "3").
 */
public class ViewUtils {

    /**
     * The attached screen; null after detachView, and every callback checks it before use.
     */
    public MovieContract view;
    /**
     * Set when loadVideos starts and cleared by either callback, so isLoading tells whether a
     * request is out.
     */
    public boolean loading;

    public void attachView(MovieContract view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * An empty answer shows the error view with code -2 (no data).
     */
    public void loadVideos(String type) {
        // Without a view nothing is requested and loading stays as it was.
        if (view == null) {
            return;
        }
        loading = true;
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The TypeToken makes ApiManager parse data as List<ShortVideo>, which is why the cast in
        // onSuccess holds.
        ApiManager.getInstance().get("api/short_videos", params, new TypeToken<List<ShortVideo>>() {
        }.getType(), new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                // Cleared before the view check, so a detached presenter is not left marked as
                // loading.
                loading = false;
                if (view != null) {
                    view.showErrorView(code, msg);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                loading = false;
                List<ShortVideo> list = (List<ShortVideo>) data;
                if (view == null) {
                    return;
                }
                // A null list and an empty list are both treated as "no data".
                if (list == null || list.isEmpty()) {
                    view.showErrorView(-2, "暂无数据");
                    return;
                }
                view.showShortVideos(list);
                // Ads are requested only after the list is shown, so the videos appear without
                // waiting for them.
                loadFeedAds(list);
            }
        });
    }

    /**
     * Each ad item gets its own feed ad; the list is shown again when one arrives.
     */
    public final void loadFeedAds(final List<ShortVideo> list) {
        final PostConfig config = AdConfigManager.getInstance().getPostConfig(AppConstants.AD_FEED);
        // Without a feed ad config no ad is requested and the list stays as shown.
        if (config == null) {
            return;
        }
        for (final ShortVideo item : list) {
            if (!"3".equals(item.getData_type())) {
                continue;
            }
            // Each ad item reports its own request just before its ad is loaded.
            AdEventReporter.getInstance().reportRequest("1", AppConstants.AD_FEED, "2", config.getAd_code());
            TTAdSdk.getAdManager().createAdNative(MoiveApplication.getInstance().getContext()).loadNativeExpressAd(
                    new AdSlot.Builder().setCodeId(config.getAd_code()).build(), new TTAdNative.NativeExpressAdListener() {
                        // A failed ad leaves its item without an ad; nothing is shown again.
                        @Override
                        public void onError(int code, String msg) {
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // Only the first ad of the answer is used; with no view the ad is
                            // dropped and the item is left unchanged.
                            if (ads == null || ads.isEmpty() || view == null) {
                                return;
                            }
                            // The ad goes on the item this loop turn captured, so each listener
                            // fills its own item even when answers arrive out of order.
                            item.setExpressAd(ads.get(0));
                            new ExpressAdBinder().setAdPosition(AppConstants.AD_FEED).setAdType("2")
                                    .setAdCode(config.getAd_code()).renderExpressAd(ads.get(0));
                            // The whole list is shown again once for each ad that arrives.
                            view.showShortVideos(list);
                        }
                    });
        }
    }
}
