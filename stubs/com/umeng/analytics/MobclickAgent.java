// Stand-in for the analytics SDK: keeps logged events in memory, sends nothing (not the real library).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Each entry: {event} or {event, attributes}. */
    public static final List<String[]> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String event) {
        events.add(new String[]{event});
    }

    public static void onEventObject(Context context, String event, Map<String, Object> map) {
        events.add(new String[]{event, String.valueOf(map)});
    }
}
