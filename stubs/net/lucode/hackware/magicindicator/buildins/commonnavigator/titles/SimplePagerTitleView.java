// Stand-in for the tab-strip library: a text title (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Switches between the normal colour (a) and the selected colour (b) when selected. */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int a;
    protected int b;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int color) { a = color; }
    public void setSelectedColor(int color) { b = color; }

    @Override public void a(int index, int totalCount) { setTextColor(a); }
    @Override public void c(int index, int totalCount) { setTextColor(b); }
    @Override public void b(int index, int totalCount, float leavePercent, boolean leftToRight) { }
    @Override public void d(int index, int totalCount, float enterPercent, boolean leftToRight) { }
}
