/*
 * Routes purchase actions to the plugin registered under the PluginVending class name, calling its
 * methods by name through ReflectUtil, and reads a saved purchase flag locally. Unlike the other
 * wrappers, each method has a single try. A lookup failure and an invocation failure therefore
 * reach LogUtil under the same message.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import java.util.Map;

import com.jalnoren.app.Const;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SpUtil;

public class GoogleVendingBo extends BaseBo {
    /**
     * Returns nothing and stores nothing here, so any result of the check has to reach the app
     * some other way.
     */
    public static void checkPurchase() {
        BBPlugin bbPlugin = null;
        try {
            Map<String, BBPlugin> plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.googleVending.PluginVending");
            if (bbPlugin != null) {
                ReflectUtil.invokeMethod(bbPlugin, "checkPurchase", new Object[0]);
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] checkPurchase fail!");
            LogUtil.e(e);
        }
    }

    public static void purchase() {
        BBPlugin bbPlugin = null;
        try {
            Map<String, BBPlugin> plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.googleVending.PluginVending");
            if (bbPlugin != null) {
                ReflectUtil.invokeMethod(bbPlugin, "purchase", new Object[0]);
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] purchase fail!");
            LogUtil.e(e);
        }
    }

    public static void showVendingView() {
        BBPlugin bbPlugin = null;
        try {
            Map<String, BBPlugin> plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.googleVending.PluginVending");
            if (bbPlugin != null) {
                ReflectUtil.invokeMethod(bbPlugin, "showVendingView", new Object[0]);
            }
        } catch (Exception e) {
            LogUtil.e("[PluginGoogleVending] showVendingView fail!");
            LogUtil.e(e);
        }
    }

    /**
     * 读取本地保存的已购买状态
     */
    public static boolean requestProductState() {
        // Reads only the value stored under Const.ALREADY_PURCHASE, defaulting to false, and never
        // calls the plugin, so it reports whatever was last saved.
        return (boolean) SpUtil.getBoolean(Const.ALREADY_PURCHASE, false);
    }

}
