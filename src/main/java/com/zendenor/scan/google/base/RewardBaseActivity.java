package com.zendenor.scan.google.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import app.drama.core.util.ToastUtils;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.group.BaseActivity;

/**
 * Base of the ad page: reads the ad from the intent (adId, adSource, adType, rewardName,
 * tipMessage) and keeps whether the ad was handled (watched or rewarded).
 */
public abstract class RewardBaseActivity extends BaseActivity {
    public String adId;
    public String adSource;
    public String adType;
    public String rewardName;
    public String tipMessage;
    public TextView loadingText;
    public boolean adHandled;

    public abstract void initViews();

    /** Runs after setContentView: finds the loading label, then initViews(). */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        loadingText = findViewById(R.id.loading_text);
        initViews();
    }

    public void parseIntent(Intent intent) {
        adId = intent.getStringExtra("adId");
        adSource = intent.getStringExtra("adSource");
        adType = intent.getStringExtra("adType");
        rewardName = intent.getStringExtra("rewardName");
        tipMessage = intent.getStringExtra("tipMessage");
        if (TextUtils.isEmpty(tipMessage)) {
            tipMessage = "请稍候...";
        }
    }

    /** Toasts the message and closes the page. */
    public void showError(String message) {
        ToastUtils.show(message);
        finish();
    }

    public void handleReward() {
        adHandled = true;
    }

    public void handleRewardDelayed(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(this::handleReward, delayMillis);
    }
}
