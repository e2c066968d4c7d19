package app.scan.common.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the view's corners by the radius (px) and clips its content to them.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        if (!view.getClipToOutline()) {
            view.setClipToOutline(true);
        }
    }
}
