/*
 * Carries one install request from InstallUtil.installPublicDirApk to the package broadcast
 * receiver, which compares this package name with the installed package and then calls the
 * listener.
 */
package com.jalnoren.utils.downloadutils;

/**
 * An APK install request: the package to install and who is told about it.
 */
public class InstallInfo {
    private final String packageName;
    private InstallListener installListener;

    public InstallInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public InstallListener getInstallListener() {
        return installListener;
    }

    public void setInstallListener(InstallListener installListener) {
        this.installListener = installListener;
    }
}
