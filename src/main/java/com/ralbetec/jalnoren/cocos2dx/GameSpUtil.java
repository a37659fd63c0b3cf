/*
 * Preference access for the game: getInstance returns a default GameSpUtil unless setSp has
 * replaced it, and the file name defaults to Cocos2dxPrefsFile_Game.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * 游戏使用的sp
 */
public class GameSpUtil extends BaseSpUtil {
    private static ISharePreference instance = new GameSpUtil();

    private static String CONFIG = "Cocos2dxPrefsFile_Game";

    public static ISharePreference getInstance() {
        return instance;
    }

    /**
     * 设置sp实现类
     */
    public static final void setSp(ISharePreference sp) {
        // A null implementation is ignored, keeping the current one.
        if (sp != null) {
            instance = sp;
        }
    }

    /**
     * 设置sp名称
     */
    public static final void setSp(String name) {
        if (!TextUtils.isEmpty(name)) {
            CONFIG = name;
        }
    }

    /**
     * Reads CONFIG on each call, so a name set later through setSp is what it returns.
     */
    @Override
    public String getSpName() {
        return CONFIG;
    }

    @Override
    public boolean supportIPC() {
        return false;
    }
}
