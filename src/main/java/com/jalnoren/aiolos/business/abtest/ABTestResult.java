/*
 * Immutable holder of one variable value; trim also copes with a null value.
 */
package com.jalnoren.aiolos.business.abtest;

/** The value of one A/B test variable. */
public class ABTestResult {
    private final String value;

    public ABTestResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The value without surrounding blanks ("" when absent). */
    public String trim() {
        return value == null ? "" : value.trim();
    }
}
