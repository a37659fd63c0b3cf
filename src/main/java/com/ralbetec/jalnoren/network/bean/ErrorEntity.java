/*
 * A plain mutable holder; the constructor sets all three public fields without checks, so any of
 * them may be null.
 */
package com.ralbetec.jalnoren.network.bean;

/**
 * An error handed to IErrorHandler: code, message for the user, and the cause's message.
 */
public class ErrorEntity {
    public String code;
    public String msg;
    public String detail;

    public ErrorEntity(String code, String msg, String detail) {
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }
}
