/*
 * Wraps android.util.Log behind one static flag that is off by default, so every method does
 * nothing until setIsDebug(true). Overloads without a tag use the fixed library tag.
 */
package com.ralbetec.jalnoren.login;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JalnoRenLogin";
    /**
     * Shared by all callers. JalnoRenLogin.isDebug() writes it.
     */
    private static boolean isDebug = false;

    public static void e(Throwable tr){
        if(isDebug){
            Log.e(TAG, "", tr);
        }
    }

    public static void e(String msg, Throwable e){
        if(isDebug){
            Log.e(TAG, msg, e);
        }
    }

    public static void i(String msg){
        if(isDebug){
            // Delegates to e(String), so this message is written at error level under the fixed
            // tag, not at info level.
            e(msg);
        }
    }

    public static void v(String msg){
        if(isDebug){
            Log.v(TAG, msg);
        }
    }

    public static void e(String msg){
        if(isDebug){
            Log.e(TAG, msg);
        }
    }

    public static void i(String tag, String msg){
        if(isDebug){
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg){
        if(isDebug){
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg){
        if(isDebug){
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable e){
        if(isDebug){
            Log.e(tag, msg, e);
        }
    }

    /**
     * Returns the current global flag, for example so callers can skip building costly messages.
     */
    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }
}
