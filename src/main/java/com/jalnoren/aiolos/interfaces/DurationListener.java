/*
 * Callbacks for a timed span: start, timeout and end, each given a millisecond value.
 */
package com.jalnoren.aiolos.interfaces;

public interface DurationListener {
    void onDurationStart(boolean isFirst, long millis);
    void onDurationTimeout(long millis);
    void onDurationEnd(boolean isFirst, long millis, String key);
}
