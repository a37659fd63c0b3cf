/*
 * Single-method callback that receives one string tag per log.
 */
package com.jalnoren.aiolos.interfaces;

public interface LogCallback {
    void onLog(String tag);
}
