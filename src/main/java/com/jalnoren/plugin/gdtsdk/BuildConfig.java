package com.jalnoren.plugin.gdtsdk;

public final class BuildConfig {
    public final static boolean debug = false;
    public final static String buildType = "release";
    public final static String applicationId = "com.jalnoren.plugin.gdtsdk";
    public final static int versionCode = 9560000;
    public final static String versionName = "9.56.00.00";
}
