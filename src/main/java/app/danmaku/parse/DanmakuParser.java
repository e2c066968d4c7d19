package app.danmaku.parse;

import android.graphics.Color;

import c.a.a.b.a.d_2;
import c.a.a.b.a.r.e_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds danmaku items from JSON where each object's "c" field is a comma-separated record: time
 * in seconds, RGB color, type id, then a float scaled into the item's duration.
 */
public class DanmakuParser extends c.a.a.b.b.a_2 {

    public final e_2 parseItems(JSONObject object, e_2 itemList) {
        if (itemList == null)
            itemList = new e_2();
        if (object == null || object.length() == 0)
            return itemList;
        // One object holds one record ("c" and "m"): a single pass.
        for (int i = 0; i < 1; i++) {
            try {
                String danmu = object.getString("c");
                String[] danmus = danmu.split(",");
                if (danmus.length < 4)
                    continue;
                // Type id 7 is skipped before any other field is parsed.
                int roleId = Integer.parseInt(danmus[2]);
                if (roleId == 7)
                    continue;
                // Seconds to milliseconds, truncated: "1.2345" gives 1234.
                long showtime = (long) (Float.parseFloat(danmus[0]) * 1000);
                int color = Integer.parseInt(danmus[1]);
                // Forces full alpha on the parsed RGB value, so 0xFF0000 becomes 0xFFFF0000.
                color = 0xff << 24 | color;
                float timer = Float.parseFloat(danmus[3]);
                d_2 item = this.h.m.e(roleId, this.h);
                if (item != null) {
                    item.A(showtime);
                    item.k = timer * (this.e - 0.6f);
                    item.f = color;
                    // Color ints are signed: opaque colors above Color.BLACK get a black shadow,
                    // pure black a white one.
                    item.i = color > Color.BLACK ? Color.BLACK : Color.WHITE;
                    c.a.a.b.d.a_2.e(item, object.optString("m", "...."));
                    item.r = i;
                    item.C(b);
                    itemList.h(item);
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }
        return itemList;
    }

    public final e_2 parseArray(JSONArray array) {
        e_2 itemList = new e_2();
        if (array == null || array.length() == 0)
            return itemList;
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            try {
                object = array.getJSONObject(i);
                if (object == null)
                    continue;
                // Items from every object are appended into one shared list.
                itemList = parseItems(object, itemList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    @Override
    public e_2 e() {
        if (a != null && a instanceof c.a.a.b.b.c.a_2) {
            c.a.a.b.b.c.a_2 source = (c.a.a.b.b.c.a_2) a;
            return parseArray(source.a());
        }
        return new e_2();
    }
}
