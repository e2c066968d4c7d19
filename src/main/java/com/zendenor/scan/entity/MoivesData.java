/*
 * Bundles one page of content: banners, a flat list of MoivesItem entries and a single
 * ad_item_config. It differs from MoiveData only in holding MoivesItem rather than grouped
 * MoiveItem rows.
 */
package com.zendenor.scan.entity;

import com.zendenor.scan.google.entity.PostConfig;

import java.util.List;

public class MoivesData {
    public List<Banners> banners;//banner
    public List<MoivesItem> list;//电影

    /**
     * A single PostConfig with no default, so it is null when absent.
     */
    public PostConfig ad_item_config;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public List<MoivesItem> getList() {
        return list;
    }

    public void setList(List<MoivesItem> list) {
        this.list = list;
    }
}
