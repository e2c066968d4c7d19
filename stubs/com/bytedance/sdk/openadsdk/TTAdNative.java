// Stand-in for the bytedance ad SDK loader (not the real library). No ad service is asked: a code
// made only of digits is known and loads a placeholder ad; any other code (null, empty, letters)
// fails with error 40006 "invalid code". Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** On the main thread: runs load for a known code, else reports the error. */
    public void answer(String code, ErrorListener l, Runnable load) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code != null && code.matches("\\d+")) {
                load.run();
            } else {
                l.onError(40006, "invalid code");
            }
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        answer(slot.codeId, l, () -> l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        answer(slot.codeId, l, () -> {
            l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            l.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        answer(slot.codeId, l, () -> {
            l.onRewardVideoAdLoad(new TTRewardVideoAd());
            l.onRewardVideoCached();
        });
    }
}
