/*
 * Generic reply wrapper whose payload type is set by T.
 */
package com.jalnoren.bean;

/**
 * The server's reply envelope: status "1" is success, info the message, data the payload.
 */
public class BaseRespBean<T> {
    private String status;
    private String info;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Calling equals on the literal makes a null status give false, and only the exact text
        // "1" counts, so "01" or " 1" fail.
        return "1".equals(status);
    }
}
