// Stand-in for the tab-strip library: a scrolling row of titles over an indicator (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected title gets onSelected, the others onDeselected; while the pager scrolls between
 * position and position + 1 the first gets onLeave, the second onEnter, the rest onLeave at 100 %.
 */
public class CommonNavigator extends HorizontalScrollView {

    public final List<View> titles = new ArrayList<>();
    public IPagerIndicator indicator;
    public int selected;
    float pivotX = 0.5f, last;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
    }

    /** Where the selected title is kept while scrolling, as a fraction of the width. */
    public void setScrollPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    /**
     * Builds the titles once from the adapter and registers no data-set observer, unlike the
     * library, so a changed adapter needs another setAdapter call here.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        Context context = getContext();
        removeAllViews();
        titles.clear();
        FrameLayout box = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) box.addView((View) indicator, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            titles.add(title);
            row.addView(title, new LinearLayout.LayoutParams(-2, -1));
        }
        box.addView(row, new FrameLayout.LayoutParams(-2, -1));
        addView(box, new LayoutParams(-2, -1));
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        selected = position;
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) title.onSelected(i, n);
            else title.onDeselected(i, n);
        }
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int n = titles.size();
        if (position < 0 || position >= n) return;
        boolean leftToRight = position + offset >= last;
        last = position + offset;
        for (int i = 0; i < n; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) title.onLeave(i, n, offset, leftToRight);
            else if (i == position + 1) title.onEnter(i, n, offset, leftToRight);
            else title.onLeave(i, n, 1f, leftToRight);
        }
        if (indicator != null) indicator.onPageScrolled(titles, position, offset);
        View from = titles.get(position), to = titles.get(Math.min(position + 1, n - 1));
        float fromX = (from.getLeft() + from.getRight()) / 2f, toX = (to.getLeft() + to.getRight()) / 2f;
        scrollTo((int) (fromX + (toX - fromX) * offset - getWidth() * pivotX), 0);
    }
}
