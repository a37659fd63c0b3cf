/*
 * Runs the check only when the HuaweiDrm plugin implements the nested IHuaweiDrm interface; a
 * plugin of another type is skipped like a missing one.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the Huawei DRM plugin (licence check of Huawei store builds); without the plugin there
 * is nothing to check.
 */
public class HuaweiDrmPao extends BasePao {
    public interface IHuaweiDrm {
        void check();
    }

    public static void check() {
        Object plugin = getPlugin(AppModuleName.HuaweiDrm);
        if (plugin instanceof IHuaweiDrm) {
            ((IHuaweiDrm) plugin).check();
        }
    }
}
