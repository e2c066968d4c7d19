package com.zendenor.scan.entity;

/**
 * A banner of the home page: cover image, title and the page it opens.
 */
public class Banners {

    public String id;
    public String cover;
    public String title;
    public String url;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
