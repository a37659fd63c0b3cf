/*
 * Counts app launches and records the first launch time in preferences. It also chooses each
 * third-party key between the server's value and the build's meta-data. startUp is meant to run
 * once per launch: it increments the stored count and sets App.isOneRunBabyApp from the new count.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * Launch bookkeeping kept for the game and the plugins: the launch count and the first launch
 * time, updated each time the game activity starts (PluginActivity).
 */
public class AppKeyManager {
    public static final String SP_LAUNCH_COUNT = "APP_LAUNCH_COUNT";
    public static final String SP_FIRST_LAUNCH_TIME = "APP_FIRST_LAUNCH_TIME";
    private static final AppKeyManager INSTANCE = new AppKeyManager();

    /** Third-party app keys handed out by the server for this app; "" until then. */
    public String mWxAppid = "";
    public String mWxAppsecrte = "";
    public String mSinaId = "";
    public String mSinaKey = "";

    public static AppKeyManager get() {
        return INSTANCE;
    }

    public void startUp() {
        // The count is stored as a string, so it is parsed and then incremented; a missing value
        // reads as "0" and becomes 1.
        int count = Integer.parseInt(SpUtil.getString(SP_LAUNCH_COUNT, "0")) + 1;
        SpUtil.putString(SP_LAUNCH_COUNT, String.valueOf(count));
        // Written only while empty, so the first launch's time survives all later launches.
        if (SpUtil.getString(SP_FIRST_LAUNCH_TIME, "").isEmpty()) {
            SpUtil.putString(SP_FIRST_LAUNCH_TIME, String.valueOf(System.currentTimeMillis()));
        }
        // True only on the launch that wrote the count 1.
        App.get().isOneRunBabyApp = count == 1;
    }

    /** The key from the server when there is one, else the build's own (manifest meta-data). */
    public static String getValueWithMetadate(String value, String metaDataKey) {
        // A null or empty server value falls back to the meta-data, and a missing meta-data key
        // gives "".
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return App.getMetaData().getString(metaDataKey, "");
    }
}
