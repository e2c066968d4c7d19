// Stand-in for the crash SDK: records its calls in memory, does nothing else (not the real library).
package com.umeng.crash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UCrash {

    /** Names of the calls made, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static volatile UCrash instance;

    public static UCrash getInstance() {
        if (instance == null) {
            synchronized (UCrash.class) {
                if (instance == null) {
                    instance = new UCrash();
                }
            }
        }
        return instance;
    }

    public void reLoad() {
        calls.add("reLoad");
    }
}
