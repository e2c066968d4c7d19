/*
 * Holds four public String values, avatar, height, width and close_display_time, with getters and
 * setters that pass them through unchanged.
 */
package com.zendenor.scan.entity;

public class UserVipConfig {

    // 点击关闭按钮后，该图片还会显示时长
    public String close_display_time;
    public String avatar;

    /**
     * height and width are kept as text, so turning them into sizes, and handling null or
     * non-numeric input, is left to the caller.
     */
    public String height;

    public String width;

    public String getAvatar() {
        return avatar;
    }

    public String getClose_display_time() {
        return close_display_time;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClose_display_time(String close_display_time) {
        this.close_display_time = close_display_time;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
