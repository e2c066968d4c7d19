/*
 * Carries two public String values, delayed and url, with plain accessors; delayed stays text and
 * is never converted to a number here.
 */
package com.zendenor.scan.entity;

public class ShortSplash {

    public String delayed;
    public String url;

    public String getDelayed() {
        return delayed;
    }

    public String getUrl() {
        return url;
    }

    public void setDelayed(String delayed) {
        this.delayed = delayed;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
