// Stand-in for the list-adapter library: an item with a view type (not the real library).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
