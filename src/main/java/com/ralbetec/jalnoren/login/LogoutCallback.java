/*
 * Receives a logout outcome: success, or failure with code and message.
 */
package com.ralbetec.jalnoren.login;

/**
 * Result of a third-party logout.
 */
public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFail(int code, String errorMsg);
}
