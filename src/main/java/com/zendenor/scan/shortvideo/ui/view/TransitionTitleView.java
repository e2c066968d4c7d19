/*
 * Pager tab title that shows 16 dp regular text when deselected and 18 dp bold text when selected,
 * while its colour fades with the swipe through onLeave and onEnter.
 */
package com.zendenor.scan.shortvideo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.zendenor.scan.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TransitionTitleView extends SimplePagerTitleView {

    public TransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // dpToPx already gives pixels, so the size is set in pixel units. Size and weight switch
        // at once rather than fading like the colour.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(16));
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPx(18));
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Only the colour changes here. onLeave and onEnter pass the same two colours in opposite
     * order, so their fades run in opposite directions.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // As enterPercent rises from 0 to 1, the colour moves from mNormalColor to mSelectedColor.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }
}
