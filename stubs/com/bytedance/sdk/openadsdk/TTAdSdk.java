// Stand-in for the bytedance ad SDK entry point (not the real library).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static final TTAdSdk manager = new TTAdSdk();

    public static TTAdSdk getAdManager() {
        return manager;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
