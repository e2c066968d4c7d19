/*
 * One danmaku line, holding only its text content.
 */
package com.zendenor.scan.huahua.entity;

/**
 * One danmaku line.
 */
public class Barrage {

    public String content;

    public String getContent() {
        return content;
    }
}
