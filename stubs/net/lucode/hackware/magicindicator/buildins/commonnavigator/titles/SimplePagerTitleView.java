// Stand-in for the tab-strip library: a text title (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Switches between the normal colour and the selected colour when selected. */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // No end ellipsis is set here, unlike the library's title, which truncates long text at
        // the end.
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int color) { mNormalColor = color; }
    public void setSelectedColor(int color) { mSelectedColor = color; }

    @Override public void onDeselected(int index, int totalCount) { setTextColor(mNormalColor); }
    @Override public void onSelected(int index, int totalCount) { setTextColor(mSelectedColor); }
    @Override public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { }
    @Override public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { }
}
