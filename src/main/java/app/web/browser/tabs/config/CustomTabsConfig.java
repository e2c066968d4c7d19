package app.web.browser.tabs.config;

/**
 * What a custom tab carries besides the page: the user's state (UserManager.getUserState()).
 */
public class CustomTabsConfig {

    public int userState;

    public static class Builder {
        public int userState;

        public Builder setUserState(int userState) {
            this.userState = userState;
            return this;
        }

        public CustomTabsConfig build() {
            CustomTabsConfig config = new CustomTabsConfig();
            config.userState = userState;
            return config;
        }
    }
}
