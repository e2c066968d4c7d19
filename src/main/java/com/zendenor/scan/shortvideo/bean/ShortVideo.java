/*
 * Holds one entry of a short-video feed as parsed from JSON. It carries text fields for the item
 * and optional slots for a native express ad or a feed ad. getItemType turns the string code in
 * data_type into a row kind for a multi-item list adapter, and the remaining methods are plain
 * accessors.
 */
package com.zendenor.scan.shortvideo.bean;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

/**
 * The constants below are the only values getItemType can return; no constant is defined for 2, so
 * a data_type of "2" ends up as ITEM_DEFAULT.
 */
public class ShortVideo implements MultiItemEntity {
    //普通电影
    public static final int ITEM_DEFAULT = 0;
    //视频类型(电影）
    public static final int ITEM_MOIVES = 1;
    //广告类型(video)
    public static final int ITEM_ADV = 3;
    public String add_time;
    public String collect;
    public String content;
    public String cover;
    /**
     * Kept as a string code, not a number: getItemType matches only the exact strings "1" and "3".
     */
    public String data_type;
    public String desc;
    public int itemType;
    public String sort;
    public String title;
    public String type;
    public String up;
    public String url;
    // 穿山甲广告
    public TTNativeExpressAd expressAd;
    // 快手广告
    public KsFeedAd feedAd;

    public String getAdd_time() {
        return this.add_time;
    }

    public String getCollect() {
        return this.collect;
    }

    public String getContent() {
        return this.content;
    }

    public String getCover() {
        return cover;
    }

    public String getData_type() {
        return data_type;
    }

    public String getDesc() {
        return this.desc;
    }

    public TTNativeExpressAd getExpressAd() {
        return this.expressAd;
    }

    public KsFeedAd getFeedAd() {
        return feedAd;
    }

    @Override
    public int getItemType() {
        // A null or empty data_type is treated as a video, the same as "1".
        if (TextUtils.isEmpty(data_type)) {
            return ITEM_MOIVES;
        }
        if (TextUtils.equals("1", this.data_type)) {
            return ITEM_MOIVES;
        }
        if (TextUtils.equals("3", this.data_type)) {
            return ITEM_ADV;
        }
        // Any other code, for example "2", " 1" or "01", falls through to ITEM_DEFAULT (0),
        // because TextUtils.equals compares whole strings.
        return ITEM_DEFAULT;
    }

    public String getSort() {
        return this.sort;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUp() {
        return this.up;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setFeedAd(KsFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
