/*
 * Represents one row of a multi-type list: a movie group laid out horizontally or vertically, or
 * an ad slot. getItemType derives the row type from the data_type string on each call, so the
 * itemType field and its setter do not change what a list adapter sees. Ad rows can also carry a
 * loaded TTNativeExpressAd or KsFeedAd object next to the data.
 */
package com.zendenor.scan.entity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public class MoiveItem implements MultiItemEntity {

    public static final int ITEM_DEFAULT = 0;//默认
    public static final int ITEM_MOIVES_HORIZONTAL = 1;//电影组数据 水平
    public static final int ITEM_MOIVES_VERTICAL = 2;//电影组数据 垂直
    public static final int ITEM_ADV = 3;//广告
    public String data_type;//1代表电影组水平 2代表电影组垂直 3代表广告
    public String data_title;
    public String class_type;
    /**
     * Movies grouped under this row, each a MoivesItem with its own data_type.
     */
    public List<MoivesItem> movies;

    /**
     * Stay null for movie rows unless set. Either kind of SDK object may hold the ad for an
     * ITEM_ADV row.
     */
    public TTNativeExpressAd expressAd;
    public KsFeedAd feedAd;
    /**
     * Written by setItemType but never read by getItemType.
     */
    public int itemType;

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public KsFeedAd getFeedAd() {
        return feedAd;
    }

    public void setFeedAd(KsFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public int getItemType() {
        // A null or empty data_type gives the vertical layout, the same as "2". Any unlisted
        // value, for example "4", falls through to ITEM_DEFAULT (0).
        if (TextUtils.isEmpty(data_type)){
            return ITEM_MOIVES_VERTICAL;
        }
        if ("1".equals(data_type)){
            return ITEM_MOIVES_HORIZONTAL;
        }else if ("2".equals(data_type)){
            return ITEM_MOIVES_VERTICAL;
        }else if ("3".equals(data_type)){
            return ITEM_ADV;
        }else {
            return ITEM_DEFAULT;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getData_type() {
        return data_type;
    }

    public String getData_title() {
        return data_title;
    }

    public String getClass_type() {
        return class_type;
    }

    public List<MoivesItem> getMovies() {
        return movies;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public void setMovies(List<MoivesItem> movies) {
        this.movies = movies;
    }
}
