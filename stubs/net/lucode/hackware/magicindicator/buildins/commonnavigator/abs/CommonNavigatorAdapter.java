// Stand-in for the tab-strip library: supplies the titles and the indicator (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** A View implementing IPagerIndicator, or null. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** A View implementing IPagerTitleView. */
    public abstract IPagerTitleView getTitleView(Context context, int index);
}
