/*
 * Declares one argument-free report call; implementations decide what is sent.
 */
package com.jalnoren.aiolos.report;

/** Sends the device (stay) report. */
public interface Reporter {
    void report();
}
