/*
 * Holds three weights, as strings, for splash, insert and full-screen ads, each with a non-null
 * default.
 */
package com.zendenor.scan.entity;

public class ForegroundGlobal {
    /**
     * Read as relative weights, the defaults 2, 0 and 1 sum to 3. That would give splash 2/3, full
     * 1/3 and insert none. Callers must parse the strings first.
     */
    public String weight_splash="2";//开屏权重
    public String weight_insert="0";//插屏权重
    public String weight_full="1";//全屏权重


    public String getWeight_splash() {
        return weight_splash;
    }

    public void setWeight_splash(String weight_splash) {
        this.weight_splash = weight_splash;
    }

    public String getWeight_insert() {
        return weight_insert;
    }

    public void setWeight_insert(String weight_insert) {
        this.weight_insert = weight_insert;
    }

    public String getWeight_full() {
        return weight_full;
    }

    public void setWeight_full(String weight_full) {
        this.weight_full = weight_full;
    }
}
