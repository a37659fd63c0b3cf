package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the "AdManager" plugin ("AdManager"), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class AdManagerPao extends BasePao {

    public static boolean isInspireOpen() {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "isInspireOpen");
        return Boolean.TRUE.equals(r);
    }

    public static boolean isGameNativeAdLoad() {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "isGameNativeAdLoad");
        return Boolean.TRUE.equals(r);
    }

    public static boolean showGameNativeAd(int offsetX, int offsetY, int width, int height) {
        Object r = ReflectUtil.invokeQuietly(getPlugin("AdManager"), "showGameNativeAd", offsetX, offsetY, width, height);
        return Boolean.TRUE.equals(r);
    }

    public static void removeGameNativeAd() {
        ReflectUtil.invokeQuietly(getPlugin("AdManager"), "removeGameNativeAd");
    }
}
