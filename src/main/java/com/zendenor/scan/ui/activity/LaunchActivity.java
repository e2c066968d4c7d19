/*
 * Runs start-up as a chain of nested callbacks. The login request with the device id stores the
 * user, then the unlock query runs, then the config is fetched and stored in the shared config
 * holder. Finally MainActivity replaces this screen. Each step starts only after the previous one
 * succeeds. Any failure ends the chain, shows the code and message, and offers a retry button.
 */
package com.zendenor.scan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ad.login.LoginView;
import app.drama.core.account.DeblockingService;
import app.drama.core.account.UserManager;
import app.drama.core.callback.ResultCallback;
import app.net.ApiManager;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.entity.AppConfig;
import com.zendenor.scan.entity.UserInfo;
import com.zendenor.scan.group.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: logs the device in, reads its unlock state, loads the config, then opens MainActivity. A failure shows its
 * code and message with a retry button.
 */
public class LaunchActivity extends BaseActivity implements LoginView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Retry restarts the whole chain, not the failed step. Login and the unlock query run
        // again even when only the config request failed.
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        login();
    }

    public final void login() {
        // Hiding retry while a chain is running stops a second tap from starting a parallel one.
        findViewById(R.id.btn_retry).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.launch_status)).setText("登录中...");
        Map<String, String> params = new HashMap<>();
        params.put("device_id", UserManager.getInstance().getDeviceId());
        // The response is parsed as UserInfo, which is why onSuccess casts data to it.
        ApiManager.getInstance().get("api/login", params, UserInfo.class, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                showLoginError(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                UserManager.getInstance().setUser((UserInfo) data);
                // The unlock state is read before the main screen, which shows it at creation.
                DeblockingService.getInstance().queryDeblocking(new ResultCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showLoginError(code, msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        loadConfig();
                    }
                });
            }
        });
    }

    /**
     * Reached only after the unlock query succeeds. The request passes no parameters.
     */
    public final void loadConfig() {
        ApiManager.getInstance().get("api/config", null, AppConfig.class, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                showLoginError(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                // The config is stored before navigating, so it is already in the holder when
                // MainActivity starts.
                showConfig((AppConfig) data);
                showLoginSuccess();
            }
        });
    }

    @Override
    public void showConfig(AppConfig appConfig) {
        // Copies the fetched config into the shared holder, which other code reads from, for
        // example CustomTabsLauncher reading game_url.
        app.drama.core.config.AppConfig.getInstance().setConfig(appConfig);
    }

    @Override
    public void showLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the launch screen, so Back from the main screen does not come back here.
        finish();
    }

    @Override
    public void showLoginError(int code, String msg) {
        ((TextView) findViewById(R.id.launch_status)).setText(code + ": " + msg);
        findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(int code, String msg) {
        // The view contract's generic error path, shown the same way as a login failure, with
        // retry.
        showLoginError(code, msg);
    }
}
