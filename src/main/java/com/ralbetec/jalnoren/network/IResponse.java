/*
 * Accessors only; the code is a String, not a number.
 */
package com.ralbetec.jalnoren.network;

/**
 * A server reply of the second network SDK: code, message, sign and data.
 */
public interface IResponse<T> {
    String getCode();

    String getMsg();

    String getSign();

    T getData();
}
