package com.zendenor.scan.shortvideo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.zendenor.scan.utils.ScreenUtils;

import lib.indicator.nav.common.color.ColorEvaluator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TransitionTitleView extends SimplePagerTitleView {

    public TransitionTitleView(Context context) {
        super(context);
    }

    /**
     * Sets the title to 16 dp at normal weight.
     */
    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(16));
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Sets 18 dp bold. Sizes are set in pixels from dpToPx, so the system font scale doesn't
     * change them.
     */
    @Override
    public void c(int index, int totalCount) {
        super.c(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(18));
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Only the colour changes here. b and d pass the same two colours in opposite order, so their
     * fades run in opposite directions.
     */
    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ColorEvaluator.evaluate(leavePercent, b, a));
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorEvaluator.evaluate(enterPercent, a, b));
    }
}
