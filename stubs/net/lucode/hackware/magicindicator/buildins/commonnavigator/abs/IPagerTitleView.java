// Stand-in for the tab-strip library: one title of the strip (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * a: deselected; c: selected; b: leaving the selection (0 still selected, 1 gone);
 * d: entering it (0 not yet, 1 selected).
 */
public interface IPagerTitleView {

    void a(int index, int totalCount);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);

    void c(int index, int totalCount);

    void d(int index, int totalCount, float enterPercent, boolean leftToRight);
}
