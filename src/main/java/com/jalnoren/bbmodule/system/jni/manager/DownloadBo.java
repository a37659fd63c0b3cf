/*
 * Wraps the plugin registered under the PluginDownload class name in static calls made by method
 * name through ReflectUtil. Every method follows one pattern: fetch BBPluginManager's plugins map,
 * look up the plugin, and if it is present invoke the method of the same name with the arguments
 * packed into an Object array in the given order. Failures are printed and swallowed, so the void
 * methods give callers no sign of success, and the two getters fall back to an empty string or 0.
 * The class keeps no state between calls; any ordering among download, pause, resume, unzip and
 * install is left to the plugin.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import java.util.Map;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 下载插件
 */
public class DownloadBo extends BaseBo {

    /**
     * Arguments go as key then url, while downloadApk takes url then key. Because the method is
     * found by name, the array order has to match the plugin method's parameters.
     */
    public static void downloadApp(String key, String url) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            // If BBPluginManager.get() or its plugins map is null, the exception lands in the
            // outer catch. A missing entry just leaves bbPlugin null, and the method does nothing.
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "downloadApp", new Object[]{key, url});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]downloadApp(key, url) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * All three parameters are Strings, so passing key and url in the wrong order still compiles;
     * such a mistake only shows up inside the plugin.
     */
    public static void downloadApk(String url, String key, String name) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "downloadApk", new Object[]{url, key, name});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]downloadApk(key, url, name) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    public static String getUrlFromServer(String appKey, int appType) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        // This value is returned unchanged if the plugin is missing, the call throws, or the
        // plugin returns null.
        String mUrl = "";
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    Object invokeMethod = ReflectUtil.invokeMethod(bbPlugin, "getUrlFromServer", new Object[]{appKey, appType});
                    // The cast runs before the null test. A non-String result throws
                    // ClassCastException into the inner catch, and mUrl stays at its initial
                    // value.
                    if (((String) invokeMethod) != null)
                        mUrl = (String) invokeMethod;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]getUrlFromServer( appKey, appType) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
        return mUrl;
    }

    /**
     * Returns nothing, so whether the transfer started is not reported back here.
     */
    public static void downloadFromServer(String url, String savePath, String suffixName) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "downloadFromServer", new Object[]{url, savePath, suffixName});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]downloadFromServer( url, savePath,suffixName) reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    public static int getDownloadProcess() {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        // 0 comes back when the plugin is missing, the call throws, or it returns null, so a
        // caller cannot tell these cases from a real progress of 0.
        int mProgress = 0;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    Object invokeMethod = ReflectUtil.invokeMethod(bbPlugin, "getDownloadProcess", new Object[0]);
                    if(invokeMethod != null){
                        // Casting an Object with (int) casts to Integer and then unboxes. Any
                        // other result type throws ClassCastException, which the catch below
                        // takes, leaving 0.
                        mProgress = (int)invokeMethod;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]getDownloadProcess() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
        return mProgress;
    }

    /**
     * No argument identifies a download, so which transfer is paused or resumed is decided
     * entirely inside the plugin.
     */
    public static void pauseDownload() {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "pauseDownload", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]pauseDownload() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void resumeDownload() {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "resumeDownload", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]resumeDownload() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }


    //解压文件
    public static void unzip(String savePath) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    // savePath is passed through unchanged; this class does no checks on the path.
                    ReflectUtil.invokeMethod(bbPlugin, "unzip", new Object[]{savePath});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]unzip() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    //安装 apk
    public static void installApk(String apkName) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "installApk", new Object[]{apkName});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]installApk() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * Identical to installApk except for the name of the plugin method it invokes.
     */
    public static void installWonderlandApk(String apkName) {
        Map<String, BBPlugin> plugins = null;
        BBPlugin bbPlugin = null;
        try {
            plugins = BBPluginManager.get().plugins;
            bbPlugin = plugins.get("com.jalnoren.plugin.download.PluginDownload");
            if (bbPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(bbPlugin, "installWonderlandApk", new Object[]{apkName});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginDownload]installApk() reflect fail!");
                }
            }
        } catch (Exception e) {
            System.err.println("[PluginDownload] instance class fail!");
            e.printStackTrace();
        }
    }

}
