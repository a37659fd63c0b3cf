/*
 * Single no-argument callback interface used to signal readiness.
 */
package com.jalnoren.aiolos.interfaces;

public interface ReadyListener {
    void onReady();
}
