/*
 * Reply envelope holding a string status code, message, signature and typed payload, read through
 * the IResponse getters.
 */
package com.ralbetec.jalnoren.network;

/**
 * Common reply that ResponseFunc builds from any IResponse; code "1" is success.
 */
public class BaseResponse<T> implements IResponse<T> {
    private String code;
    private String msg;
    private String sign;
    private T data;

    public boolean isSuccess() {
        // Compared as text with the constant first, so a null code is simply not a success, and
        // "01" or " 1" do not count either.
        return "1".equals(code);
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
