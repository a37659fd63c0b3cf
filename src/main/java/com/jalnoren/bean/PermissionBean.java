/*
 * Aliases three Android permission names as constants, so plugins can check them without importing
 * Manifest.
 */
package com.jalnoren.bean;

import android.Manifest;

/**
 * Permission names the plugins check.
 */
public class PermissionBean {
    /**
     * Each value is the platform's own permission string, so it compares equal to it.
     */
    public static final String ALL_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ALL_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String ALL_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
