package com.zendenor.scan.google.entity;

/**
 * One ad slot of the config: the ad code and its source ("1" interstitial, "3" splash, "5" reward).
 */
public class PostConfig {
    public String ad_code;
    public String ad_source;
    public String ad_type;

    public String getAd_code() { return ad_code; }

    public String getAd_source() { return ad_source; }
    public String getAd_type() { return ad_type; }
}
