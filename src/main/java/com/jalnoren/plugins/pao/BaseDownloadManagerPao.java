package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.bean.OpenAppBean;

/**
 * Facade of the Download plugin (AppModuleName.Download), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class BaseDownloadManagerPao extends BasePao {

    public static void downloadApkForSystem(OpenAppBean openAppBean, Object listener) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Download), "downloadApkForSystem", openAppBean, listener);
    }
}
