/*
 * Turns a JSON array of danmaku records into a Danmakus list: parse() takes the array from a
 * JSONSource, parseArray walks its objects, and parseItems decodes each "c" record into an item
 * from the context's factory and appends it to one shared list. Short or malformed records are
 * skipped without stopping the rest.
 */
package app.danmaku.parse;

import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds danmaku items from JSON where each object's "c" field is a comma-separated record: time
 * in seconds, RGB color, type id, then the text size, scaled by the display density.
 */
public class DanmakuParser extends BaseDanmakuParser {

    /**
     * Appends to itemList rather than replacing it, so parseArray can pass one list through every
     * call; a null list is replaced by a new one, and an empty object returns the list untouched.
     */
    public final Danmakus parseItems(JSONObject object, Danmakus itemList) {
        if (itemList == null)
            itemList = new Danmakus();
        if (object == null || object.length() == 0)
            return itemList;
        // One object holds one record ("c" and "m"): a single pass.
        for (int i = 0; i < 1; i++) {
            // A missing "c" field or an unparseable number drops only this record, through the
            // empty catch blocks.
            try {
                String danmu = object.getString("c");
                String[] danmus = danmu.split(",");
                // Example: "12.5,16777215,1,25" splits into four fields; fewer than four skips the
                // record, and fields past the fourth are ignored.
                if (danmus.length < 4)
                    continue;
                int type = Integer.parseInt(danmus[2]);
                if (type == 7)
                    continue;
                // Seconds become milliseconds, truncated: "12.5" gives 12500.
                long showtime = (long) (Float.parseFloat(danmus[0]) * 1000);
                int color = Integer.parseInt(danmus[1]);
                // Setting the top byte to 0xff makes the color opaque: 16777215 becomes
                // 0xFFFFFFFF.
                color = 0xff << 24 | color;
                float textSize = Float.parseFloat(danmus[3]);
                BaseDanmaku item = this.mContext.mDanmakuFactory.createDanmaku(type, this.mContext);
                if (item != null) {
                    item.setTime(showtime);
                    // Example: size 25 at density 2.0 gives 25 × 1.4 = 35.
                    item.textSize = textSize * (this.mDispDensity - 0.6f);
                    item.textColor = color;
                    // Color ints are signed: opaque colors above Color.BLACK get a black shadow,
                    // pure black a white one.
                    item.textShadowColor = color > Color.BLACK ? Color.BLACK : Color.WHITE;
                    DanmakuUtils.fillText(item, object.optString("m", "...."));
                    // The loop runs once, so i is 0 and every item from this parser gets index 0.
                    item.index = i;
                    item.setTimer(mTimer);
                    itemList.addItem(item);
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }
        return itemList;
    }

    public final Danmakus parseArray(JSONArray array) {
        Danmakus itemList = new Danmakus();
        if (array == null || array.length() == 0)
            return itemList;
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            try {
                // getJSONObject throws for an entry that is not an object; the catch logs it and
                // moves on to the next entry.
                object = array.getJSONObject(i);
                if (object == null)
                    continue;
                itemList = parseItems(object, itemList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    @Override
    public Danmakus parse() {
        // Only a JSONSource is read; any other or missing source yields an empty list.
        if (mDataSource != null && mDataSource instanceof JSONSource) {
            JSONSource source = (JSONSource) mDataSource;
            return parseArray(source.data());
        }
        return new Danmakus();
    }
}
