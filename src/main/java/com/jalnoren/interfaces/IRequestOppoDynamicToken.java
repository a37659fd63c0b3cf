/*
 * success gets the token as a string; fail gets no reason.
 */
package com.jalnoren.interfaces;

/**
 * Result of asking the server for an OPPO market dynamic token.
 */
public interface IRequestOppoDynamicToken {
    void success(String token);

    void fail();
}
