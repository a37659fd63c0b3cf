/*
 * Gson fills the fields; since status is an int, a reply without it leaves 0 and isSuccess reports
 * failure.
 */
package com.ralbetec.jalnoren.pay.http.channel.api;

/**
 * Character pay server reply: status 1 is success; data is encrypted (SecretCodec) for orders.
 */
public class ApiResponse<T> {
    private int status;
    private String info;
    private T data;

    public boolean isSuccess() {
        return status == 1;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
