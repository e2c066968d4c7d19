package com.zendenor.scan.google.entity;

/**
 * An SDK error as written to the crash custom log.
 */
public class AppException {
    public int code;
    public String error_msg, position, type;

    public AppException(int code, String error_msg, String position, String type) {
        this.code = code;
        this.error_msg = error_msg;
        this.position = position;
        this.type = type;
    }
}
