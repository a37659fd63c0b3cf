/*
 * Three overloads carry an event key with zero, one or two string values.
 */
package com.ralbetec.jalnoren.pay.http;

/**
 * Receives the pay flow's analytics events.
 */
public interface IAnalyticsCallback {
    void recordEvent(String key);

    void recordEvent(String key, String value);

    void recordEvent(String key, String value, String value2);
}
