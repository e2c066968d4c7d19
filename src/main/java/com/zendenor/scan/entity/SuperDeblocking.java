/*
 * Holds a set of String values plus a list of strings in title_attribute, all as public fields
 * with getters and setters that pass values through unchanged. toString joins every field into one
 * line, quoting each String field and printing the list through its own toString. title_attribute
 * is the only non-String field and the only one shared by reference: the setter keeps the caller's
 * list and the getter hands back that same list, so a change made on either side is seen by the
 * other.
 */
package com.zendenor.scan.entity;

import java.util.List;

public class SuperDeblocking {

    /**
     * No String field here has an initializer, so each is null until set; toString then prints it
     * as null inside quotes, for example day_desc='null'.
     */
    public String day_desc;

    public String day_format;

    public String day_submit;

    public String deblocking_number_people;

    public String deblocking_submit;

    public String deblocking_success;

    public String deblocking_tips;

    public String deblocking_tips2;

    public String moon_format;

    public String moon_submit;

    public String quarter_format;

    public String quarter_submit;

    public String show_close;

    public String bg_image;

    public String title;

    /**
     * Stays null until setTitle_attribute is called; an empty list and a null list both pass
     * through the accessors unchanged, and toString prints them as [] and null, without quotes.
     */
    public List<String> title_attribute;

    public String getBg_image() {
        return bg_image;
    }

    public String getDay_desc() {
        return day_desc;
    }

    public String getDay_format() {
        return day_format;
    }

    public String getDay_submit() {
        return day_submit;
    }

    public String getDeblocking_number_people() {
        return deblocking_number_people;
    }

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getDeblocking_success() {
        return deblocking_success;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public String getDeblocking_tips2() {
        return deblocking_tips2;
    }

    public String getMoon_format() {
        return moon_format;
    }

    public String getMoon_submit() {
        return moon_submit;
    }

    public String getQuarter_format() {
        return quarter_format;
    }

    public String getQuarter_submit() {
        return quarter_submit;
    }

    public String getShow_close() {
        return show_close;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's state.
     */
    public List<String> getTitle_attribute() {
        return title_attribute;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setDay_desc(String day_desc) {
        this.day_desc = day_desc;
    }

    public void setDay_format(String day_format) {
        this.day_format = day_format;
    }

    public void setDay_submit(String day_submit) {
        this.day_submit = day_submit;
    }

    public void setDeblocking_number_people(String deblocking_number_people) {
        this.deblocking_number_people = deblocking_number_people;
    }

    public void setDeblocking_submit(String deblocking_submit) {
        this.deblocking_submit = deblocking_submit;
    }

    public void setDeblocking_success(String deblocking_success) {
        this.deblocking_success = deblocking_success;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public void setDeblocking_tips2(String deblocking_tips2) {
        this.deblocking_tips2 = deblocking_tips2;
    }

    public void setMoon_format(String moon_format) {
        this.moon_format = moon_format;
    }

    public void setMoon_submit(String moon_submit) {
        this.moon_submit = moon_submit;
    }

    public void setQuarter_format(String quarter_format) {
        this.quarter_format = quarter_format;
    }

    public void setQuarter_submit(String quarter_submit) {
        this.quarter_submit = quarter_submit;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up here
     * and in toString.
     */
    public void setTitle_attribute(List<String> title_attribute) {
        this.title_attribute = title_attribute;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order; with day_desc set to a and everything else unset,
        // the output starts SuperDeblocking{day_desc='a', day_format='null', and ends
        // title_attribute=null}.
        return "SuperDeblocking{" +
                "day_desc='" + day_desc + '\'' +
                ", day_format='" + day_format + '\'' +
                ", day_submit='" + day_submit + '\'' +
                ", deblocking_number_people='" + deblocking_number_people + '\'' +
                ", deblocking_submit='" + deblocking_submit + '\'' +
                ", deblocking_success='" + deblocking_success + '\'' +
                ", deblocking_tips='" + deblocking_tips + '\'' +
                ", deblocking_tips2='" + deblocking_tips2 + '\'' +
                ", moon_format='" + moon_format + '\'' +
                ", moon_submit='" + moon_submit + '\'' +
                ", quarter_format='" + quarter_format + '\'' +
                ", quarter_submit='" + quarter_submit + '\'' +
                ", show_close='" + show_close + '\'' +
                ", bg_image='" + bg_image + '\'' +
                ", title='" + title + '\'' +
                ", title_attribute=" + title_attribute +
                '}';
    }
}
