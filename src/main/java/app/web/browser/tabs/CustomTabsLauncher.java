package app.web.browser.tabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import app.drama.core.config.AppConfig;
import app.web.browser.tabs.config.CustomTabsConfig;

/**
 * Opens the config's game_url in a custom tab, with the user's state as query parameter user_state.
 */
public class CustomTabsLauncher {

    public static volatile CustomTabsLauncher instance;

    public static CustomTabsLauncher getInstance() {
        if (instance == null) {
            synchronized (CustomTabsLauncher.class) {
                if (instance == null) {
                    instance = new CustomTabsLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing without a game_url. The context may be the app's: the tab starts a new task.
     */
    public void open(Context context, CustomTabsConfig config) {
        String url = AppConfig.getInstance().getConfig().getGame_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("user_state", String.valueOf(config.userState)).build();
        CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tab.launchUrl(context, uri);
    }
}
