package com.zendenor.scan.entity;

import java.util.List;

/**
 * The tags of the config: a list of categories.
 */
public class TabData {

    public List<TabTarget> tabs;

    public List<TabTarget> getTabs() {
        return tabs;
    }
}
