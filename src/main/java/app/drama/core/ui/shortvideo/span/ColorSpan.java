/*
 * Draws its text at a fixed pixel size, filled with a vertical two-colour gradient. getSize and
 * draw both build their paint through paint(), so the measured width matches the drawn glyphs.
 */
package app.drama.core.ui.shortvideo.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Text at a size (px) filled with a vertical gradient from the first colour (top) to the second.
 */
public class ColorSpan extends ReplacementSpan {

    public final int textSize;
    public final int startColor;
    public final int endColor;

    public ColorSpan(int textSize, int startColor, int endColor) {
        this.textSize = textSize;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Works on a copy, so the size change never touches the paint the line shares with other text.
     */
    public Paint paint(Paint base) {
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = paint(paint);
        // Filling fm lets the line height follow this span's size rather than the base size.
        if (fm != null) {
            p.getFontMetricsInt(fm);
        }
        return Math.round(p.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = paint(paint);
        Paint.FontMetrics fm = p.getFontMetrics();
        // The gradient runs from baseline plus ascent to baseline plus descent, so it covers this
        // text's glyph height; CLAMP holds the end colours beyond it.
        p.setShader(new LinearGradient(0, y + fm.ascent, 0, y + fm.descent, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, y, p);
    }
}
