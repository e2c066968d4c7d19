// Stand-in for the tab-strip library: a rounded line under the selected title (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/** As wide as the title, or lineWidth in MODE_EXACTLY; each end follows its own interpolator. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    int mode;
    float lineHeight, lineWidth, roundRadius, offset;
    int position;
    List<View> titles;
    Interpolator startInterpolator = new LinearInterpolator(), endInterpolator = new LinearInterpolator();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public void setStartInterpolator(Interpolator i) { startInterpolator = i; }
    public void setEndInterpolator(Interpolator i) { endInterpolator = i; }
    /**
     * Only the first colour is used, whereas the library blends between the given colours as the
     * pager moves.
     */
    public void setColors(Integer... colors) { paint.setColor(colors[0]); }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.size()) return;
        View from = titles.get(position), to = titles.get(Math.min(position + 1, titles.size() - 1));
        boolean exact = mode == MODE_EXACTLY;
        // Any mode but MODE_EXACTLY spans the title's full bounds here, whereas the library's
        // wrap-content mode fits the text instead.
        float fromL = exact ? (from.getLeft() + from.getRight() - lineWidth) / 2 : from.getLeft();
        float fromR = exact ? fromL + lineWidth : from.getRight();
        float toL = exact ? (to.getLeft() + to.getRight() - lineWidth) / 2 : to.getLeft();
        float toR = exact ? toL + lineWidth : to.getRight();
        rect.set(fromL + (toL - fromL) * startInterpolator.getInterpolation(offset), getHeight() - lineHeight,
                fromR + (toR - fromR) * endInterpolator.getInterpolation(offset), getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
