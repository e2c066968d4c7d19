/*
 * Holds three public String fields, configNum, num and numCode, with plain getters and setters; no
 * value is parsed or checked, so the fields can be read or written directly with the same result.
 */
package com.zendenor.scan.entity;

public class MovieLockerStatus {

    public String configNum;
    public String num;
    public String numCode;

    public String getConfigNum() {
        return configNum;
    }

    public String getNum() {
        return num;
    }

    public String getNumCode() {
        return numCode;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumCode(String numCode) {
        this.numCode = numCode;
    }
}
