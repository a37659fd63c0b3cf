/*
 * Implementers only have to supply onReport, because the default onComplete simply forwards to it.
 */
package com.jalnoren.aiolos.interfaces;

/** Told when a device report has finished (sent, failed or skipped). */
public interface ReportCallback {
    void onReport();

    default void onComplete() {
        onReport();
    }
}
