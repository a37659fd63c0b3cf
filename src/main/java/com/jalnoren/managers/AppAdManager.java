package com.jalnoren.managers;

import com.jalnoren.utils.SpUtil;

/**
 * App-wide ad settings held between requests.
 */
public class AppAdManager {
    /** Ad-config switch: third-party ad material may be reported to analytics. */
    public static final String SP_COLLECT_THIRD_AD_MATERIAL = "IS_COLLECT_THIRD_AD_MATERIAL";
    private static AppAdManager instance;

    public static synchronized AppAdManager get() {
        if (instance == null) {
            instance = new AppAdManager();
        }
        return instance;
    }

    public boolean isCollectThirdAdMaterial() {
        return SpUtil.getBoolean(SP_COLLECT_THIRD_AD_MATERIAL, false);
    }

    public void setCollectThirdAdMaterial(boolean collect) {
        SpUtil.putBoolean(SP_COLLECT_THIRD_AD_MATERIAL, collect);
    }
}
