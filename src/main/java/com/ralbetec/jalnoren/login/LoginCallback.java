/*
 * Receives a login outcome: success with account data, failure with code and message, or
 * cancellation.
 */
package com.ralbetec.jalnoren.login;

/**
 * Result of a third-party login: the vendor's account data, or an error code and message.
 */
public interface LoginCallback {
    void onLoginSuccess(LoginResponseBean responseBean);

    void onLoginFail(int code, String errorMsg);

    void onLoginCancel();
}
