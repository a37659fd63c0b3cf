/*
 * Forwards ad requests to the plugin registered under the PluginJalnorenAd class name and calls
 * its methods by name through ReflectUtil. Each method looks the plugin up and invokes one method.
 * If the plugin is absent or either step throws, the method prints the error and returns a fixed
 * default. The first three methods read BBPluginManager's plugins map directly, and the last two
 * use getPlugin with the same name.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import java.util.Map;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

public class BBAdSystemBo extends BaseBo {

    public static String getADData(int kind) {
        // This is the default when the plugin is missing or the call throws. If the plugin returns
        // null, the String cast still succeeds, so null is returned instead of this default.
        String data = "";
        BBPlugin bbPlugin = null;
        // The outer try covers the manager and map lookup, such as a null plugins map. The inner
        // try covers the reflective call and the cast, so each failure prints its own message.
        try {
            Map<String, BBPlugin> plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (bbPlugin != null) {
                try {
                    data = (String) ReflectUtil.invokeMethod(bbPlugin, "getADData", new Object[]{kind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]getADData() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return data;
    }

    public static boolean hasAd(int kind) {
        boolean isHasAd = false;
        BBPlugin bbPlugin = null;
        try {
            Map<String, BBPlugin> plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (bbPlugin != null) {
                try {
                    // kind is boxed into an Integer for the argument array. A null result makes
                    // the Boolean unboxing throw; the inner catch takes it and isHasAd stays
                    // false.
                    isHasAd = (Boolean) ReflectUtil.invokeMethod(bbPlugin, "hasAd", new Object[]{kind});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]hasAd() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return isHasAd;
    }

    public static int getADOpenStatus() {
        // 0 matches Const.AD_CLOSE_STATUS, so a missing plugin or a failed or null-returning call
        // reads as ads closed.
        int adStatus = 0;
        BBPlugin bbPlugin = null;
        try {
            Map<String, BBPlugin> plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (bbPlugin != null) {
                try {
                    adStatus = (Integer) ReflectUtil.invokeMethod(bbPlugin, "getADOpenStatus", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]getADOpenStatus() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
        return adStatus;
    }

    public static void addAdWebView() {
        BBPlugin bbPlugin = null;
        try {
            // This and removeWebView return nothing, so a caller cannot tell whether the plugin
            // was found or the call succeeded.
            bbPlugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "addAdWebView", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]addAdWebView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginJalnorenAd] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void removeWebView() {
        BBPlugin bbPlugin = null;
        try {
            bbPlugin = BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "removeWebView", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenAd]removeWebView() fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginJalnorenAd] instance class fail!");
            e.printStackTrace();
        }
    }
}
