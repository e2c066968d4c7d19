/*
 * Builds its own centered column of spinner and label in code and switches looks through show.
 * Loading shows the spinner and disables retry. Empty and error hide the spinner, append a tap
 * hint on a new line, and make the whole view a retry target.
 */
package com.zendenor.scan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page state: loading (spinner), empty or error (text). A tap in the empty or error state calls
 * onRefresh.
 */
public class LoadingView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener listener;
    public final ProgressBar progressBar;
    public final TextView textView;
    /**
     * Set by show: false while loading, true in the empty and error states. The click handler
     * checks it, so taps during loading do nothing.
     */
    public boolean canRetry;

    public LoadingView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        // The padding is 24 raw pixels above and below the label, not scaled by density.
        textView.setPadding(0, 24, 0, 24);
        box.addView(progressBar);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (canRetry && listener != null) {
                listener.onRefresh();
            }
        });
        // A new view starts visible in the loading state until the caller shows a result or hides
        // it.
        showLoading();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(true, "加载中...");
    }

    public void showEmpty(String msg) {
        // A null or empty message falls back to the default text. Either way, the refresh hint
        // goes on the next line.
        show(false, (msg == null || msg.isEmpty() ? "暂无数据" : msg) + "\n点击刷新");
    }

    public void showError(String msg) {
        show(false, (msg == null || msg.isEmpty() ? "加载失败" : msg) + "\n点击重试");
    }

    /**
     * canRetry keeps its value, but a gone view receives no taps.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show(boolean loading, String text) {
        canRetry = !loading;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
        setVisibility(VISIBLE);
    }
}
