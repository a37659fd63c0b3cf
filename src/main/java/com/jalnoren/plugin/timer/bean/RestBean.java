/*
 * Holds one reply field, read through is_rest(). Nothing in this class sets it, so it is whatever
 * the parsed reply put there.
 */
package com.jalnoren.plugin.timer.bean;

/**
 * An entry of the rest-status reply: is_rest "1" asks the app to rest now.
 */
public class RestBean {
    private String is_rest;

    public String is_rest() {
        return is_rest;
    }
}
