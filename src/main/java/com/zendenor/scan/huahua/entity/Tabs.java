package com.zendenor.scan.huahua.entity;

/**
 * A bottom tab of the video pages: title and type.
 */
public class Tabs {

    public String title;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
