package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugins.interfaces.IGoogleAd;

/**
 * Forwards to the "GoogleAd" plugin; does nothing when the build has none.
 */
public class GoogleAdPao extends BasePao {
    private static IGoogleAd plugin() {
        Object p = getPlugin(AppModuleName.GoogleAd);
        return p instanceof IGoogleAd ? (IGoogleAd) p : null;
    }

    public static void onHandleGoogleData(GoogleDataBean bean, String adPosition) {
        IGoogleAd p = plugin();
        if (p != null) {
            p.onHandleGoogleData(bean, adPosition);
        }
    }

    public static void handleLocalData(String adPosition) {
        IGoogleAd p = plugin();
        if (p != null) {
            p.handleLocalData(adPosition);
        }
    }

    /** The international own ad data (JSON) of a place, "" without the plugin. */
    public static String getADData(String type) {
        IGoogleAd p = plugin();
        return p == null ? "" : p.getADData(type);
    }
}
