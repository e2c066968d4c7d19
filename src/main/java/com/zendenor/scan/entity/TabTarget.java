package com.zendenor.scan.entity;

/**
 * A movie category: title and the type its list is loaded by.
 */
public class TabTarget {

    public String title;
    public String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
