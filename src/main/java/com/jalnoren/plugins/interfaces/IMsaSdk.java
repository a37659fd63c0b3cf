/*
 * Single entry point: the plugin starts its OAID reading from an Android Context and returns
 * nothing.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

/**
 * The MSA (OAID) plugin: reads the device's anonymous ids and hands them to the analytics.
 */
public interface IMsaSdk {
    void initOaid(Context context);
}
