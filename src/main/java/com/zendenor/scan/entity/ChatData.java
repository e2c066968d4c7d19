/*
 * One comment's author nickname and text, exposed through plain getters.
 */
package com.zendenor.scan.entity;

/**
 * A comment on a movie.
 */
public class ChatData {

    public String nickname;
    public String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
