package app.base.core.ad.config;

/**
 * Ad position of the short-video player: a list name of the config's ad_code_config.
 */
public class AdConfig {
    public static final String VIDEO_PLAY_AD = "ad_full";
}
