/*
 * Binds a mixed list of short-video cards and ad slots for a RecyclerView, choosing one of three
 * layouts by each item's type. convert sends video items to bindVideoItem and ad items to
 * bindAdView, while default items get no binding. On a grid, a span lookup gives each video card
 * one cell and every other type a full row. The lookup uses spanCount, which callers keep equal to
 * the grid's own span count.
 */
package com.zendenor.scan.shortvideo.ui.adapter;

import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.common.ui.view.RoundOutlineProvider;
import app.scan.common.util.ImageLoader;
import app.drama.core.util.SafeParser;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.shortvideo.bean.ShortVideo;
import com.zendenor.scan.utils.ScreenUtils;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public class ShortVideoAdapter extends BaseMultiItemQuickAdapter<ShortVideo, BaseViewHolder> {

    /**
     * Shared by every video card, so covers line up whatever the image size.
     */
    public final int coverHeight;

    public int spanCount = 3;

    public ShortVideoAdapter(List<ShortVideo> data) {
        super(data);
        //添加多重布局
        addItemType(ShortVideo.ITEM_DEFAULT, R.layout.item_default);
        addItemType(ShortVideo.ITEM_MOIVES, R.layout.item_shorts_vertiacl);
        addItemType(ShortVideo.ITEM_ADV, R.layout.item_adv_vertical);

        // Half of the screen width minus 40 dp, scaled by 208/167, in integer steps from left to
        // right. On a 1080 px screen at density 3: (1080 − 120) / 2 = 480, 480 × 208 = 99840, and
        // 99840 / 167 = 597 px.
        coverHeight = (ScreenUtils.getInstance().getScreenWidth() - ScreenUtils.getInstance().dpToPx(40)) / 2 * 208 / 167;
    }

    @Override
    public void convert(BaseViewHolder helper, ShortVideo item) {
        switch (item.getItemType()) {
            case ShortVideo.ITEM_MOIVES:
                bindVideoItem(helper, item);
                break;
            case ShortVideo.ITEM_ADV:
                bindAdView(helper, item);
                break;
        }
    }

    public final void bindAdView(BaseViewHolder helper, ShortVideo item) {
        if (item == null) {
            return;
        }

        TTNativeExpressAd expressAd = item.getExpressAd();
        KsFeedAd feedAd = item.getFeedAd();
        FrameLayout container = helper.getView(R.id.item_adv);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            container.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4)));
        }
        float width = ScreenUtils.getInstance().getScreenWidthDp() - 32;
        container.getLayoutParams().width = ScreenUtils.getInstance().dpToPx(width);
        container.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;

        // A recycled holder may still hold the previous ad's view, so the container is emptied
        // first.
        container.removeAllViews();
        if (expressAd != null) {
            // A view can have only one parent, and addView throws if it already has one, so the ad
            // view is detached first. An express ad wins over a feed ad, and with neither the slot
            // stays empty.
            SafeParser.getInstance().removeFromParent(expressAd.getExpressAdView());
            container.addView(expressAd.getExpressAdView());
        } else if (feedAd != null) {
            SafeParser.getInstance().removeFromParent(feedAd.getFeedView(mContext));
            container.addView(feedAd.getFeedView(mContext));
        }
    }

    public final void bindVideoItem(BaseViewHolder helper, ShortVideo item) {
        //保存引用
        helper.itemView.setTag(item);
        helper.setText(R.id.item_title, item.getTitle());

        ImageView coverView = helper.getView(R.id.item_cover);
        coverView.getLayoutParams().height = coverHeight;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            coverView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(5)));
        }

        ImageLoader.getInstance().loadImage(coverView, item.getCover());
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter attaches gets the lookup.
        if (manager == null || !(manager instanceof GridLayoutManager)) {
            return;
        }
        ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // spanCount is read on every call, so setSpanCount applies on the next layout.
                // With 3, videos sit three per row.
                int viewType = getItemViewType(position);
                switch (viewType) {
                    case ShortVideo.ITEM_DEFAULT:
                        return spanCount;
                    case ShortVideo.ITEM_MOIVES:
                        return 1;
                    case ShortVideo.ITEM_ADV:
                        return spanCount;
                }
                return spanCount;
            }
        });
    }
}
