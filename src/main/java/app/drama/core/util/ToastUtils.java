/*
 * On the main thread the toast shows at once; from another thread show posts itself to the main
 * looper and runs again there through the first branch.
 */
package app.drama.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zendenor.scan.MoiveApplication;

/**
 * Short toasts on the app context, from any thread.
 */
public class ToastUtils {

    public static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MoiveApplication.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }
}
