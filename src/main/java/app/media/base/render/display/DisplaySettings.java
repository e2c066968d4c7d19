package app.media.base.render.display;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendenor.scan.MoiveApplication;

/**
 * The stored video display type, read by VideoTextureView once its parent has a size: 0 fills the
 * parent keeping the ratio, 1 stretches to the parent's ratio, 2 the video's own size, 3 the parent's
 * width. 0 until set.
 */
public class DisplaySettings {

    public static volatile DisplaySettings instance;

    public static DisplaySettings getInstance() {
        if (instance == null) {
            synchronized (DisplaySettings.class) {
                if (instance == null) {
                    instance = new DisplaySettings();
                }
            }
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return MoiveApplication.getInstance().getContext().getSharedPreferences("display", Context.MODE_PRIVATE);
    }

    public int getDisplayType() {
        return prefs().getInt("display_type", 0);
    }
}
