/*
 * Represents one movie entry, or an ad slot, in a multi-type list. It carries the movie's
 * descriptive strings and, for ad rows, an SDK ad object. getItemType maps data_type to a view
 * type on each call and ignores the stored itemType. Numeric-looking values such as score,
 * collect, chapters and add_time are kept as strings, so any arithmetic or sorting needs explicit
 * parsing.
 */
package com.zendenor.scan.entity;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

public class MoivesItem implements MultiItemEntity {

    public static final int ITEM_DEFAULT = 0;//默认
    public static final int ITEM_MOIVES = 1;//电影组数据
    /**
     * The constants skip 2, so ITEM_ADV has the same value, 3, as MoiveItem.ITEM_ADV.
     */
    public static final int ITEM_ADV = 3;//广告

    public String cover;
    public String add_time;
    public String type;
    public String collect;
    public String desc;
    public String id;
    public String title;
    /**
     * A single string here, unlike MovieDetails.chapters, which is a list of ChapterMoive.
     */
    public String chapters;
    public String content;//内容
    /**
     * A string flag, so it is compared with equals against "0" or "1". A null value matches
     * neither.
     */
    public String up;//0为正 1为负
    /**
     * Held as text. For example, "8.5" needs Float.parseFloat before any comparison or sort.
     */
    public String score;
    public String intro;
    public String url;
    public String director;
    public String star;
    public String tag;
    public String sort;
    public String area;
    /**
     * Unlike MoiveItem, "2" is not a recognised value here and maps to ITEM_DEFAULT.
     */
    public String data_type;//1代表电影 3代表广告
    /**
     * Stored by setItemType but not consulted by getItemType.
     */
    public int itemType;
    /**
     * Stay null for movie rows unless set. Either one may hold the ad for an ITEM_ADV entry.
     */
    public TTNativeExpressAd expressAd;
    public KsFeedAd feedAd;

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
        // A null or empty data_type counts as a movie, the same as "1", so data without the value
        // still renders as a movie row.
        if (TextUtils.isEmpty(data_type)){
            return ITEM_MOIVES;
        }
        if ("1".equals(data_type)){
            return ITEM_MOIVES;
        }else if ("3".equals(data_type)){
            return ITEM_ADV;
        }else {
            // Every other value, for example "2", yields 0.
            return ITEM_DEFAULT;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }
}
