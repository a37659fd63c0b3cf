/*
 * Callbacks an ILogin flow reports to, registered through ILogin.setListener.
 */
package com.ralbetec.jalnoren.baseservice.account.interfaces;

/**
 * Login flow callbacks: onStart when the login screen shows, success or cancel, then onEnd.
 */
public interface ILoginListener {
    void onStart();

    void onEnd();

    void success();

    void cancel();
}
