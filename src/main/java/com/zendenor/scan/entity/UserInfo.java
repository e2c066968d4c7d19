/*
 * Holds a user's profile fields and per-category count and VIP values, all as public Strings with
 * getters and setters. Every accessor passes its field through unchanged except getRemain_num,
 * which treats null or an empty string as "0". Counts and flags stay as text, so arithmetic or
 * yes/no checks on them belong to callers.
 */
package com.zendenor.scan.entity;

import android.text.TextUtils;

public class UserInfo {

    public String userid;
    public String avatar;
    public String nickname;
    public String signature;
    public String sex;
    public String position;
    public String phone;
    public String progress;
    /**
     * Starts as "0" so a new object already has a value; setRemain_num can still replace it with
     * null or "", which getRemain_num turns back into "0".
     */
    public String remain_num = "0";
    /**
     * Unlike remain_num, this count and every other field below have no default, so they are null
     * until set.
     */
    public String configNum;         //可下载课程包的数量
    public String configNumHualiao;  //可下载话聊包的数量
    public String configNumFilm;     //可下载电影包的数量
    /**
     * The is_ fields hold their flag as a String, not a boolean, so the accepted values are
     * decided by whatever fills them, and a null means the flag was never set.
     */
    public String is_film_vip;             //是否影视vip
    public String film_current_num;  //影视vip的已下载课程包数量
    public String film_remain_num;   //影视vip的剩余可下载课程包数量
    public String film_vip;          //影视vip的到期时间
    public String hualiao_vip;       //话聊vip到期时间
    public String is_hualiao_vip;    //是否话聊vip
    public String is_movie_vip;      //是否电影vip
    public String movie_vip;         //电影vip到期时间
    public String current_num;       //已下载课包数量

    public String getAvatar() {
        return avatar;
    }

    public String getConfigNum() {
        return configNum;
    }

    public String getConfigNumFilm() {
        return configNumFilm;
    }

    public String getConfigNumHualiao() {
        return configNumHualiao;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public String getFilm_current_num() {
        return film_current_num;
    }

    public String getFilm_remain_num() {
        return film_remain_num;
    }

    public String getFilm_vip() {
        return film_vip;
    }

    public String getHualiao_vip() {
        return hualiao_vip;
    }

    public String getIs_film_vip() {
        return is_film_vip;
    }

    public String getIs_hualiao_vip() {
        return is_hualiao_vip;
    }

    public String getIs_movie_vip() {
        return is_movie_vip;
    }

    public String getMovie_vip() {
        return movie_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getProgress() {
        return progress;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, and the getter writes "0"
     * back into the field, so calling it changes object state and a later direct read of the
     * public field also sees "0"; a value such as " " is not empty and is returned as is.
     */
    public String getRemain_num() {
        if (TextUtils.isEmpty(remain_num)) {
            remain_num = "0";
        }
        return remain_num;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setConfigNumFilm(String configNumFilm) {
        this.configNumFilm = configNumFilm;
    }

    public void setConfigNumHualiao(String configNumHualiao) {
        this.configNumHualiao = configNumHualiao;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public void setFilm_current_num(String film_current_num) {
        this.film_current_num = film_current_num;
    }

    public void setFilm_remain_num(String film_remain_num) {
        this.film_remain_num = film_remain_num;
    }

    public void setFilm_vip(String film_vip) {
        this.film_vip = film_vip;
    }

    public void setHualiao_vip(String hualiao_vip) {
        this.hualiao_vip = hualiao_vip;
    }

    public void setIs_film_vip(String is_film_vip) {
        this.is_film_vip = is_film_vip;
    }

    public void setIs_hualiao_vip(String is_hualiao_vip) {
        this.is_hualiao_vip = is_hualiao_vip;
    }

    public void setIs_movie_vip(String is_movie_vip) {
        this.is_movie_vip = is_movie_vip;
    }

    public void setMovie_vip(String movie_vip) {
        this.movie_vip = movie_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * Stores the argument unchanged, null or empty included; the fallback to "0" only happens on
     * the next getRemain_num call, so code reading remain_num directly before that sees the raw
     * value.
     */
    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
