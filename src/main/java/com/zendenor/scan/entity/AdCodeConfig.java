/*
 * Groups ad placement settings by ad format, one list of PostConfig per format, behind plain
 * getters and setters over public fields. No list is initialised, so a format missing from the
 * populated data reads as null, not as an empty list. Getters return the stored list reference, so
 * a change made through it is seen by every holder of this object.
 */
package com.zendenor.scan.entity;

import com.zendenor.scan.google.entity.PostConfig;

import java.util.List;

public class AdCodeConfig {
    /**
     * A format may carry several PostConfig entries, and nothing here orders, deduplicates or
     * limits them. The public field and its accessor pair reach the same reference.
     */
    public List<PostConfig> ad_banner;//banner广告
    public List<PostConfig> ad_across;//跨屏广告
    public List<PostConfig> ad_full;//全屏广告
    public List<PostConfig> ad_stream;//信息流广告
    public List<PostConfig> ad_insert;//插屏广告
    public List<PostConfig> ad_reward;//激励视频
    public List<PostConfig> ad_splash;//开屏广告


    public List<PostConfig> getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(List<PostConfig> ad_banner) {
        this.ad_banner = ad_banner;
    }

    public List<PostConfig> getAd_across() {
        return ad_across;
    }

    public void setAd_across(List<PostConfig> ad_across) {
        this.ad_across = ad_across;
    }

    public List<PostConfig> getAd_full() {
        return ad_full;
    }

    public void setAd_full(List<PostConfig> ad_full) {
        this.ad_full = ad_full;
    }

    public List<PostConfig> getAd_stream() {
        return ad_stream;
    }

    public void setAd_stream(List<PostConfig> ad_stream) {
        this.ad_stream = ad_stream;
    }

    public List<PostConfig> getAd_insert() {
        return ad_insert;
    }

    public void setAd_insert(List<PostConfig> ad_insert) {
        this.ad_insert = ad_insert;
    }

    public List<PostConfig> getAd_reward() {
        return ad_reward;
    }

    public void setAd_reward(List<PostConfig> ad_reward) {
        this.ad_reward = ad_reward;
    }

    public List<PostConfig> getAd_splash() {
        return ad_splash;
    }

    public void setAd_splash(List<PostConfig> ad_splash) {
        this.ad_splash = ad_splash;
    }
}
