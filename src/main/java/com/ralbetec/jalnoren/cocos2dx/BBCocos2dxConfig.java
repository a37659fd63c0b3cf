/*
 * Wires the Cocos2dx engine into the module registry and forwards preference settings to
 * GameSpUtil; init registers the module, while initCocos2dx starts the engine helpers as a
 * separate step.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

public class BBCocos2dxConfig {
    public static void init() {
        BBCocos2dxHelper.init();

        // Both calls share one try, so if addModule throws ModuleExistException the SDK_Engine
        // slot is not replaced with this module.
        try {
            ModuleManager.addModule("SDK_Cocos2dx", BBCocos2dxModule.getInstance());
            ModuleManager.replaceModule("SDK_Engine", BBCocos2dxModule.getInstance());
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置sp文件名称
     */
    public static void setSpFileName(String spFileName) {
        // An empty or null name is ignored, keeping the current preference file name.
        if (!TextUtils.isEmpty(spFileName)) {
            GameSpUtil.setSp(spFileName);
        }
    }

    /**
     * 设置sp的实现类
     */
    public static void setSpImpl(ISharePreference sp) {
        if (sp != null) {
            GameSpUtil.setSp(sp);
        }
    }

    public static void initCocos2dx() {
        BBCocos2dxHelper.initSDK();
    }
}
