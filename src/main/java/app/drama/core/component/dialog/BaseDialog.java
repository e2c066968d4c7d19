package app.drama.core.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without a title; subclasses set their content, then call init().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void init() {
        initView();
    }

    public abstract void initView();
}
