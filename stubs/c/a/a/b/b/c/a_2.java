// Stand-in for the danmaku library (its short internal name): a JSON data source (not the real library).
package c.a.a.b.b.c;

import org.json.JSONArray;

public class a_2 {

    public final JSONArray data;

    public a_2(JSONArray data) {
        this.data = data;
    }

    public JSONArray a() {
        return data;
    }
}
