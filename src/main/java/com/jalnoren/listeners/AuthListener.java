/*
 * A single callback carries the whole auth result, so success, error and cancel are told apart
 * only by the code.
 */
package com.jalnoren.listeners;

/**
 * Result of asking a share platform for the user's info: platform code, status (200 ok, 0 error,
 * -1 cancelled) and the info as keys and values (or "error" and the reason).
 */
public interface AuthListener {
    void onAuth(int platform, int code, String keys, String values);
}
