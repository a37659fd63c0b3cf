/*
 * A single notification with no arguments and no result.
 */
package com.ralbetec.jalnoren.pay;

/**
 * Called when a pay call has exited.
 */
public interface ExitCallback {
    void exit();
}
