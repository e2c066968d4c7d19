/*
 * Keeps at most one progress dialog: show dismisses the previous one first, then opens a
 * non-cancelable dialog on the activity AdSwitchManager reports on top.
 */
package app.scan.common.ad.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import app.ad.report.AdSwitchManager;

/**
 * One plain progress dialog on the top (resumed) activity; nothing when there is none.
 */
public class ProgressDialogHelper {
    public static volatile ProgressDialogHelper instance;
    public ProgressDialog dialog;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            synchronized (ProgressDialogHelper.class) {
                if (instance == null) instance = new ProgressDialogHelper();
            }
        }
        return instance;
    }

    public void show(String message) {
        dismiss();
        Activity activity = AdSwitchManager.getInstance().getTopActivity();
        // A missing or finishing activity gets no dialog, and dialog stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog had already gone, so a second dismiss does nothing.
        dialog = null;
    }
}
