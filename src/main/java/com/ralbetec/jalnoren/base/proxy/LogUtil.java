/*
 * A static façade. The leveled, json and xml calls and the border and interceptor hooks all
 * forward to the LogManager.get() singleton, while the named methods each build a new MultiTagLog
 * with a fixed sub tag.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.impl.LogInterceptor;
import com.ralbetec.jalnoren.base.impl.LogManager;
import com.ralbetec.jalnoren.base.impl.MultiTagLog;
import com.ralbetec.jalnoren.base.interfaces.IMultiTagLog;
import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;

/**
 * Static log calls of the SDK layer, through {@link LogManager}; the named logs add a sub tag.
 */
public class LogUtil {

    public static void v(Object msg) {
        LogManager.get().v(msg);
    }

    /**
     * The msg array is handed on as the varargs array itself, not wrapped again.
     */
    public static void v(String tag, Object... msg) {
        LogManager.get().v(tag, msg);
    }

    public static void d(Object msg) {
        LogManager.get().d(msg);
    }

    public static void d(String tag, Object... msg) {
        LogManager.get().d(tag, msg);
    }

    public static void i(Object msg) {
        LogManager.get().i(msg);
    }

    public static void i(String tag, Object... msg) {
        LogManager.get().i(tag, msg);
    }

    public static void w(Object msg) {
        LogManager.get().w(msg);
    }

    public static void w(String tag, Object... msg) {
        LogManager.get().w(tag, msg);
    }

    public static void e(Object msg) {
        LogManager.get().e(msg);
    }

    public static void e(String tag, Object... msg) {
        LogManager.get().e(tag, msg);
    }

    public static void json(Object jsonMg) {
        LogManager.get().json(jsonMg);
    }

    public static void json(String tag, Object jsonMg) {
        LogManager.get().json(tag, jsonMg);
    }

    public static void xml(String xmlMsg) {
        LogManager.get().xml(xmlMsg);
    }

    public static void xml(String tag, String xmlMsg) {
        LogManager.get().xml(tag, xmlMsg);
    }

    /**
     * Returns an ISimpleLog from the manager for chaining, as in LogUtil.printBorder().e(tag,
     * msg).
     */
    public static ISimpleLog printBorder() {
        return LogManager.get().printBorder();
    }

    /**
     * Adds to the shared LogManager singleton; this class offers no remove call.
     */
    public static void addInterceptor(LogInterceptor logInterceptor) {
        LogManager.get().addInterceptor(logInterceptor);
    }

    /**
     * Each named method returns a fresh MultiTagLog, so a chain such as umeng().addTags(...)
     * starts from a new object every time.
     */
    public static IMultiTagLog umeng() {
        return new MultiTagLog("umeng");
    }

    public static IMultiTagLog aiolos() {
        return new MultiTagLog("aiolos");
    }

    public static IMultiTagLog sdk() {
        return new MultiTagLog("sdk");
    }

    public static IMultiTagLog game() {
        return new MultiTagLog("game");
    }

    public static IMultiTagLog ad() {
        return new MultiTagLog("ad");
    }

    /**
     * The sub tag is passed exactly as the method name spells it, underscore included.
     */
    public static IMultiTagLog ad_Splash() {
        return new MultiTagLog("ad_Splash");
    }

    public static IMultiTagLog initialize() {
        return new MultiTagLog("initialize");
    }
}
