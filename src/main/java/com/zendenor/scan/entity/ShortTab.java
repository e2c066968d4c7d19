package com.zendenor.scan.entity;

/**
 * A category of the short-video tab: its title and the type its videos are loaded by.
 */
public class ShortTab {

    public String title;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
