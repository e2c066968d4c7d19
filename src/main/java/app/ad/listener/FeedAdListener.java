/*
 * Callback contract for a feed ad request, which reports either an error or the loaded ad list.
 */
package app.ad.listener;

import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public interface FeedAdListener {

    void onError(int code, String message);

    /**
     * 快手
     */
    void onFeedAdsLoaded(List<KsFeedAd> feedAdList);
}
