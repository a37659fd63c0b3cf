/*
 * Passes share requests by method name to the plugin registered as "UmengShare", which is named by
 * a literal rather than an AppModuleName constant.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the "UmengShare" plugin; does nothing when the build has none.
 */
public class UmengSharePao extends BasePao {
    /** Opens the share panel; params is the share data as JSON. */
    public static void openShare(String type, String params, boolean isFromJs) {
        ReflectUtil.invokeQuietly(getPlugin("UmengShare"), "openShare", type, params, isFromJs);
    }
}
