// Stand-in for the tab-strip library: the mark under the titles (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The pager sits between titles position and position + 1, offset 0..1 along the way. */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
