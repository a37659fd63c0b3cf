/*
 * Both callbacks have empty bodies, so a subclass overrides only the events it needs.
 */
package com.jalnoren.utils.downloadutils;

/**
 * Told when the system install screen for an APK is opened and when the package got installed.
 */
public abstract class InstallListener {
    public void startInstall(InstallInfo installInfo) {
    }

    public void installComplete(InstallInfo installInfo) {
    }
}
