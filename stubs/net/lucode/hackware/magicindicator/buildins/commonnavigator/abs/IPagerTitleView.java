// Stand-in for the tab-strip library: one title of the strip (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * onLeave: leaving the selection (0 still selected, 1 gone); onEnter: entering it (0 not yet,
 * 1 selected).
 */
public interface IPagerTitleView {

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onSelected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
