/*
 * Holds seven public String settings, among them the offon switch and the show_second duration,
 * with getters and setters that store and return them unchanged. Both stay as text here, so any
 * on/off test or numeric conversion happens in the caller, which must also cope with null for
 * fields never set.
 */
package com.zendenor.scan.entity;

public class ToastPopup {

    public String deblocking;
    public String movie_txt;
    public String offon;  //弹窗开关
    public String short_deblocking;
    public String short_vip;
    public String show_second;  //弹窗显示时间
    public String vip;


    /**
     * show_second is not parsed, so a value such as 3 reaches callers as the string "3", and a
     * non-numeric value is not rejected here.
     */
    public String getDeblocking() {
        return deblocking;
    }

    public String getMovie_txt() {
        return movie_txt;
    }

    public String getOffon() {
        return offon;
    }


    public String getShort_deblocking() {
        return short_deblocking;
    }

    public String getShort_vip() {
        return short_vip;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getVip() {
        return vip;
    }

    public void setDeblocking(String deblocking) {
        this.deblocking = deblocking;
    }

    public void setMovie_txt(String movie_txt) {
        this.movie_txt = movie_txt;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setShort_deblocking(String short_deblocking) {
        this.short_deblocking = short_deblocking;
    }

    public void setShort_vip(String short_vip) {
        this.short_vip = short_vip;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
