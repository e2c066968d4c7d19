/*
 * Carries the app-wide settings: ad placement lists, tab layouts, unlock flags, popup and dialog
 * configs, and text strings, mostly as strings and nested objects. On/off flags are strings such
 * as "0" and "1", not booleans, so callers compare them with equals. Four getters (is_majia,
 * is_youxun, auto_deblocking, auto_loop_deblocking) turn a null or empty value into a default and
 * write it back, so the first read also changes the field. Every other field returns exactly what
 * was stored, null included.
 */
package com.zendenor.scan.entity;

import android.text.TextUtils;

import com.zendenor.scan.huahua.entity.Tabs;

import java.util.List;

public class AppConfig {
    public String close_reward;//关闭广告的解锁奖励时间
    /**
     * This initialiser is the only default. getDelayed_insert has no empty check, so a later
     * setter call with null or "" is returned unchanged.
     */
    public String delayed_insert="0";//延迟插屏广告
    public List<Tabs> tabs;//视频底部标签
    public List<ShortTab> short_tab;//短剧视频底部标签
    /**
     * A format's list is two levels down, as in getAd_code_config().getAd_splash(), and either
     * level can be null.
     */
    public AdCodeConfig ad_code_config;//广告位
    public String game_url;//游戏url
    public TabData tags_config;//标签信息
    public ForegroundGlobal foreground_global;//前台插屏
    public String is_youxun;//搜索是否开启有讯搜索 1开启0关闭
    public MobSdk mob_sdk;//各大广告id
    /**
     * Named in camelCase, unlike the snake_case fields around it, and has no default.
     */
    public CplAd cplAd;
    public String auto_deblocking="0";//自动领取拆解 0关闭 1开启

    public String auto_loop_deblocking="0";//是否开启自动拆解 0关闭 1开启
    public String unlock_jump;//拆解自动领取剧集
    /**
     * Stored as text, so callers must parse it; the default "1.0" parses to 1.0f.
     */
    public String progress_finish="1.0";//缓存进度条完成时的进度
    /**
     * No default. Comparing with "1".equals(show_index) avoids a null dereference when it is
     * unset.
     */
    public String show_index;//是否首页专栏 1为1刷，2为双刷

    public ToastPopup toast_popup;//短剧接合提示
    /**
     * hl_deblocking and ll_deblocking are two separate SuperDeblocking objects, and nothing in
     * this class links them.
     */
    public SuperDeblocking hl_deblocking;//拆解1
    public SuperDeblocking ll_deblocking;//拆解2
    public String is_majia;//是否是马甲
    /**
     * The outer list holds groups, each an inner list of TabTarget. Either level may be null or
     * empty.
     */
    public List<List<TabTarget>> movie_select_config;

    public UserVipConfig vip_dialog;//购买会员弹窗
    public List<TabTarget> moive_tabs;

    public ShortSplash short_splash;//短剧页插屏广告相关配置
    public Strings strings;

    public List<List<TabTarget>> getMovie_select_config() {
        return movie_select_config;
    }

    public void setMovie_select_config(List<List<TabTarget>> movie_select_config) {
        this.movie_select_config = movie_select_config;
    }

    public ToastPopup getToast_popup() {
        return toast_popup;
    }

    public void setToast_popup(ToastPopup toast_popup) {
        this.toast_popup = toast_popup;
    }

    public List<ShortTab> getShort_tab() {
        return short_tab;
    }

    public void setShort_tab(List<ShortTab> short_tab) {
        this.short_tab = short_tab;
    }

    public Strings getStrings() {
        return strings;
    }

    public void setStrings(Strings strings) {
        this.strings = strings;
    }

    public List<TabTarget> getMoive_tabs() {
        return moive_tabs;
    }

    public void setMoive_tabs(List<TabTarget> moive_tabs) {
        this.moive_tabs = moive_tabs;
    }

    public UserVipConfig getVip_dialog() {
        return vip_dialog;
    }

    public void setVip_dialog(UserVipConfig vip_dialog) {
        this.vip_dialog = vip_dialog;
    }

    public String getIs_majia() {
        // TextUtils.isEmpty treats null and "" alike. Storing "0" back means later direct reads of
        // the public field see it too.
        if(TextUtils.isEmpty(is_majia)){
            is_majia="0";
        }
        return is_majia;
    }

    public void setIs_majia(String is_majia) {
        this.is_majia = is_majia;
    }

    public SuperDeblocking getHl_deblocking() {
        return hl_deblocking;
    }

    public void setHl_deblocking(SuperDeblocking hl_deblocking) {
        this.hl_deblocking = hl_deblocking;
    }

    public SuperDeblocking getLl_deblocking() {
        return ll_deblocking;
    }

    public void setLl_deblocking(SuperDeblocking ll_deblocking) {
        this.ll_deblocking = ll_deblocking;
    }

    public TabData getTags_config() {
        return tags_config;
    }

    public void setTags_config(TabData tags_config) {
        this.tags_config = tags_config;
    }

    public ForegroundGlobal getForeground_global() {
        return foreground_global;
    }

    public void setForeground_global(ForegroundGlobal foreground_global) {
        this.foreground_global = foreground_global;
    }

    public String getIs_youxun() {
        // The default here is "1", unlike the "0" used by the other defaulting getters. By the
        // field's own comment, an absent value therefore means the feature is on.
        if(TextUtils.isEmpty(is_youxun)){
            is_youxun="1";
        }
        return is_youxun;
    }

    public void setIs_youxun(String is_youxun) {
        this.is_youxun = is_youxun;
    }

    public MobSdk getMob_sdk() {
        return mob_sdk;
    }

    public void setMob_sdk(MobSdk mob_sdk) {
        this.mob_sdk = mob_sdk;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public String getProgress_finish() {
        return progress_finish;
    }

    public void setProgress_finish(String progress_finish) {
        this.progress_finish = progress_finish;
    }

    public String getUnlock_jump() {
        return unlock_jump;
    }

    public void setUnlock_jump(String unlock_jump) {
        this.unlock_jump = unlock_jump;
    }

    public String getAuto_loop_deblocking() {
        // The same fill-and-store rule as getAuto_deblocking: null or "" becomes "0", and that
        // value is kept in the field.
        if(TextUtils.isEmpty(auto_loop_deblocking)){
            auto_loop_deblocking="0";
        }
        return auto_loop_deblocking;
    }

    public void setAuto_loop_deblocking(String auto_loop_deblocking) {
        this.auto_loop_deblocking = auto_loop_deblocking;
    }

    public String getAuto_deblocking() {
        // Overrides a null or "" assigned after construction. This replaces the field initialiser
        // "0" in that case.
        if(TextUtils.isEmpty(auto_deblocking)){
            auto_deblocking="0";
        }
        return auto_deblocking;
    }

    public CplAd getCplAd() {
        return cplAd;
    }

    public void setCplAd(CplAd cplAd) {
        this.cplAd = cplAd;
    }

    public void setAuto_deblocking(String auto_deblocking) {
        this.auto_deblocking = auto_deblocking;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tabs> tabs) {
        this.tabs = tabs;
    }

    /**
     * Returns the initial "0" unless a setter replaced it. Unlike the flag getters, it applies no
     * fallback.
     */
    public String getDelayed_insert() {
        return delayed_insert;
    }

    public void setDelayed_insert(String delayed_insert) {
        this.delayed_insert = delayed_insert;
    }

    public String getClose_reward() {
        return close_reward;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setClose_reward(String close_reward) {
        this.close_reward = close_reward;
    }

    public AdCodeConfig getAd_code_config() {
        return ad_code_config;
    }

    public void setAd_code_config(AdCodeConfig ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public ShortSplash getShort_splash() {
        return short_splash;
    }

    public void setShort_splash(ShortSplash short_splash) {
        this.short_splash = short_splash;
    }
}
