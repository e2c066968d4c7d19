// Stand-in for the danmaku library: a JSON data source (not the real library).
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;

public class JSONSource {

    public final JSONArray data;

    public JSONSource(JSONArray data) {
        this.data = data;
    }

    public JSONArray data() {
        return data;
    }
}
