/*
 * Here status stays a String with no success helper, so callers compare the text themselves;
 * toString prints all three fields, using data's own toString.
 */
package com.ralbetec.jalnoren.pay.http.channel.response;

/**
 * World pay server reply: status "1" is success, info the message, data the payload.
 */
public class ApiResponse<T> {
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

    @Override
    public String toString() {
        return "ApiResponse{status='" + status + "', info='" + info + "', data=" + data + "}";
    }
}
