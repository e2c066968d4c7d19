// Part of the bytedance ad SDK stand-in (not the real library): a full-screen video ad shown as a
// plain dialog with the word "Ad". It "plays" PLAY_MILLIS, then completes and closes itself; a tap
// or back before that skips it and closes it. The interaction listener must be set before showing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class VideoAd {
    public static final long PLAY_MILLIS = 3000;

    void play(Activity activity, Runnable shown, Runnable completed, Runnable skipped, Runnable closed) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            TextView text = new TextView(activity);
            text.setText("Ad");
            text.setMinHeight(600);
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(text);
            text.setOnClickListener(v -> dialog.dismiss());
            final boolean[] done = {false};
            final Runnable end = () -> {
                done[0] = true;
                completed.run();
                dialog.dismiss();
            };
            dialog.setOnDismissListener(d -> {
                handler.removeCallbacks(end);
                if (!done[0]) skipped.run();
                closed.run();
            });
            // Reported before the dialog shows, so the ad sits above what the app opens on show.
            shown.run();
            dialog.show();
            handler.postDelayed(end, PLAY_MILLIS);
        });
    }
}
