package app.drama.core.common.constant;

/**
 * Ad positions are the list names of the config's ad_code_config; events go through
 * MoiveApplication.updateObservable.
 */
public class AppConstants {
    public static final String AD_DEBLOCKING = "ad_reward";
    public static final String AD_FEED = "ad_stream";
    public static final String EVENT_VIP_UNLOCKED = "event_vip_unlocked";
}
