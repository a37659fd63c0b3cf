/*
 * Supplies one lazily created SpUtil that points the BaseSpUtil storage at the preference file
 * named by CONFIG, with cross-process support turned off.
 */
package com.ralbetec.jalnoren.account.core.utils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * Description：loginSp工具
 */
public class SpUtil extends BaseSpUtil {

    /**
     * CONFIG is neither final nor private, and getSpName reads it on each call, so the file name
     * follows its current value.
     */
    public static String CONFIG = "AccountCacheFile";

    public static SpUtil getInstance()
    {
        if(instance==null){
            instance = new SpUtil();
        }
        return instance;
    }

    private static SpUtil instance;


    @Override
    public boolean supportIPC() {
        return false;
    }

    @Override
    public String getSpName() {
        return CONFIG;
    }

}
