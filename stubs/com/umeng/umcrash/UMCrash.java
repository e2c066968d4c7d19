// Stand-in for the crash-report SDK: keeps custom logs in memory, sends nothing (not the real library).
package com.umeng.umcrash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMCrash {

    /** Each entry: {content, type}. */
    public static final List<String[]> logs = Collections.synchronizedList(new ArrayList<>());

    public static void generateCustomLog(String content, String type) {
        logs.add(new String[]{content, type});
    }
}
