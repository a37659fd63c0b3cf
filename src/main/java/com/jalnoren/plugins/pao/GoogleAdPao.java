package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the international ad data (AppModuleName.GoogleAd); empty when the build has no such
 * plugin.
 */
public class GoogleAdPao extends BasePao {

    public static String getADData(String type) {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "getADData", type);
        return r instanceof String ? (String) r : "";
    }
}
