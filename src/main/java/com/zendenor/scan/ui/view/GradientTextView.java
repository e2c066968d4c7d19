/*
 * Switches a text view between a plain grey color and a horizontal gradient shader across its full
 * width. The gradient ends at the current width, so the shader is rebuilt whenever the selection
 * or the size changes.
 */
package com.zendenor.scan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab title: drawn with an orange-to-red gradient when selected, grey otherwise.
 */
public class GradientTextView extends AppCompatTextView {

    public static final int START = Color.parseColor("#FF9A3D");
    public static final int END = Color.parseColor("#FA3D57");
    public static final int NORMAL = Color.parseColor("#999999");

    public boolean textColorSelected;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(NORMAL);
    }

    public void setTextColorSelected(boolean selected) {
        textColorSelected = selected;
        // END is also set as the plain color. Selected text then still shows the end color while
        // no shader is set, for example before the first layout.
        setTextColor(selected ? END : NORMAL);
        updateShader();
        invalidate();
    }

    public boolean isTextColorSelected() {
        return textColorSelected;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public void updateShader() {
        // At zero width the gradient would span nothing, so the shader waits for onSizeChanged. At
        // width 300, the color runs from START at x 0 to END at x 300.
        getPaint().setShader(textColorSelected && getWidth() > 0
                ? new LinearGradient(0, 0, getWidth(), 0, START, END, Shader.TileMode.CLAMP) : null);
    }
}
