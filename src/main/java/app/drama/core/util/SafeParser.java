/*
 * Parses numbers and an asset file, returning a fallback instead of throwing, and detaches views
 * from their parent. One lazily made instance serves all callers.
 */
package app.drama.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zendenor.scan.entity.ChannelInfo;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Parsing that never throws, and small view helpers.
 */
public class SafeParser {

    public static volatile SafeParser instance;

    /**
     * Double-checked creation; the volatile field lets other threads see the finished instance.
     */
    public static SafeParser getInstance() {
        if (instance == null) {
            synchronized (SafeParser.class) {
                if (instance == null) {
                    instance = new SafeParser();
                }
            }
        }
        return instance;
    }

    public int parseInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * def when s is null or not an integer.
     */
    public int parseInt(String s, int def) {
        try {
            // Whitespace is trimmed first, so " 42 " gives 42; a null s throws inside the try and
            // gives def.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public float parseFloat(String s) {
        try {
            // Like parseInt, but any failure gives 0f.
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * The asset channel.json as ChannelInfo, or null when the app ships none.
     */
    public ChannelInfo getChannelInfo(Context context) {
        try (InputStream in = context.getAssets().open("channel.json")) {
            // Failing to open, read or parse the file also gives null; try-with-resources closes
            // the stream.
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ChannelInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void removeFromParent(View view) {
        // Only a ViewGroup parent can remove the child; a view without a parent is left as is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
