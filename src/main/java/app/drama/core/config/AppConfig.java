package app.drama.core.config;

/**
 * Holds the app config loaded from the API server; an empty one until it is loaded.
 */
public class AppConfig {

    public static volatile AppConfig instance;

    public com.zendenor.scan.entity.AppConfig config = new com.zendenor.scan.entity.AppConfig();

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public com.zendenor.scan.entity.AppConfig getConfig() {
        return config;
    }

    public void setConfig(com.zendenor.scan.entity.AppConfig config) {
        if (config != null) {
            this.config = config;
        }
    }
}
