/*
 * Two callbacks with no arguments, so a failure carries no cause to its listener.
 */
package com.jalnoren.listeners;

/**
 * Result of unzipping a download (ZipUtil).
 */
public interface UpzipListener {
    void success();

    void fail();
}
