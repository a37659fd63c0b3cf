/*
 * Static facade over the age setting plugin, which it fetches through PluginUtil on every call
 * rather than through BasePao. When the plugin is absent, each query returns a fixed fallback
 * instead of failing. A hot-fix patch can replace each method before the plugin is consulted.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;
import com.jalnoren.utils.PluginUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AgeSettingPao {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean toAgeSettingActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "toAgeSettingActivity()", new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IAgeSetting mAgeSetting = (IAgeSetting) PluginUtil.INSTANCE.getPlugin("AgeSetting");
        // A missing plugin gives true here, false from isLowAge and 0 from getAgeTime. Callers
        // therefore cannot tell a missing plugin from a real answer by the value alone.
        return mAgeSetting != null ? mAgeSetting.toAgeSettingActivity() : true;
    }

    /**
     * 是否为低龄用户
     */
    public static boolean isLowAge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isLowAge()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IAgeSetting mAgeSetting = (IAgeSetting) PluginUtil.INSTANCE.getPlugin("AgeSetting");
        return mAgeSetting != null ? mAgeSetting.isLowAge() : false;
    }

    /**
     * 获取年龄设定的出生日期
     */
    public static Long getAgeTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAgeTime()",
                new Class[0], Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        IAgeSetting mAgeSetting = (IAgeSetting) PluginUtil.INSTANCE.getPlugin("AgeSetting");
        // Both branches are Long, so the result is returned as an object without unboxing. A
        // missing plugin yields a non-null 0.
        return mAgeSetting != null ? mAgeSetting.getAgeTime() : Long.valueOf(0L);
    }
}
