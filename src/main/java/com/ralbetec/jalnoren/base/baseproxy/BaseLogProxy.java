/*
 * Implements `ILog` by forwarding level, JSON and XML logging calls to the static `LogUtil`. The
 * no-argument level methods, `showLog` and the three `file` overloads do nothing. `getInstance`
 * hands out the one eagerly built instance, which `BaseLogModule` exposes as the "log"
 * implementation.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.ILog;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.File;

/**
 * 日志代理类
 */

public class BaseLogProxy implements ILog {
    /**
     * Built when the class loads, so `getInstance` never returns null.
     */
    private static BaseLogProxy instance = new BaseLogProxy();

    public static BaseLogProxy getInstance() {
        return instance;
    }

    @Override
    public void showLog(boolean isShowLog) {

    }

    @Override
    public void v() {

    }

    @Override
    public void v(Object msg) {
        LogUtil.v(msg);
    }

    @Override
    public void v(String tag, Object... msg) {
        // The tag and the varargs array are passed on as received; an empty `msg` array still
        // reaches `LogUtil`.
        LogUtil.v(tag, msg);
    }

    @Override
    public void d() {

    }

    @Override
    public void d(Object msg) {
        LogUtil.d(msg);
    }

    @Override
    public void d(String tag, Object... msg) {
        LogUtil.d(tag, msg);
    }

    @Override
    public void i() {

    }

    @Override
    public void i(Object msg) {
        LogUtil.i(msg);
    }

    @Override
    public void i(String tag, Object... msg) {
        LogUtil.i(tag, msg);
    }

    @Override
    public void w() {

    }

    @Override
    public void w(Object msg) {
        LogUtil.w(msg);
    }

    @Override
    public void w(String tag, Object... msg) {
        LogUtil.w(tag, msg);
    }

    @Override
    public void e() {

    }

    @Override
    public void e(Object msg) {
        LogUtil.e(msg);
    }

    @Override
    public void e(String tag, Object... msg) {
        LogUtil.e(tag, msg);
    }

    @Override
    public void json(String json) {
        // JSON and XML strings are handed to `LogUtil` unparsed; any formatting happens there.
        LogUtil.json(json);
    }

    @Override
    public void json(String tag, String json) {
        LogUtil.json(tag, json);
    }

    @Override
    public void xml(String xml) {
        LogUtil.xml(xml);
    }

    @Override
    public void xml(String tag, String xml) {
        LogUtil.xml(tag, xml);
    }

    @Override
    public void file(File targetDirectory, Object msg) {
        //不实现文件打印功能
    }

    @Override
    public void file(String tag, File targetDirectory, Object msg) {//不实现文件打印功能

    }

    @Override
    public void file(String tag, File targetDirectory, String fileName, Object msg) {
        //不实现文件打印功能
    }

}
