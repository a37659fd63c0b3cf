/*
 * Routes log, JSON and XML messages through an optional chain of interceptors to a logging module
 * that is looked up lazily from ModuleManager. Each call first checks the show switch and
 * BBHelper.isDebug(), and if either fails nothing else runs. With the interceptor switch on, each
 * enabled interceptor whose tags match the message's default-tag list, or that has no tags, is
 * offered the message in insertion order, and the first one returning true swallows it. Otherwise
 * the message goes to the module, with an empty tag replaced from the call stack, and the boolean
 * result reports whether it was handed over.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ILogManager;
import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.ArrayList;
import java.util.List;

public class BaseLogManager implements ILogManager {
    private boolean showLogSwitch = true;

    /**
     * Off by default, so added interceptors are ignored until openInterceptor(true) is called.
     */
    private boolean interceptorSwitch = false;

    /**
     * Filled by getLogImpl() and shared by every call on this instance.
     */
    IBBLog mLogImpl;

    /**
     * Set after the first lookup, so a null result from ModuleManager is not looked up again by
     * later calls.
     */
    private boolean hasInit = false;

    /**
     * Consulted in insertion order; duplicates are allowed, and remove() drops only the first
     * equal entry.
     */
    List<LogInterceptor> logInterceptorList;//拦截器队列

    /**
     * Package-private, so only classes in this package, such as LogManager, can create or extend
     * it.
     */
    BaseLogManager() {

        logInterceptorList = new ArrayList<>(1);
    }

    /**
     * 设置是否显示日志
     *
     * @param isShow 是否显示
     */
    @Override
    public void showLog(boolean isShow) {
        showLogSwitch = isShow;

    }

    /**
     * 打开或关闭日志拦截器
     *
     * @param isOpen 是否打开
     */
    @Override
    public void openInterceptor(boolean isOpen) {
        this.interceptorSwitch = isOpen;
    }

    /**
     * 是否执行日志输出
     *
     * @return 开关打开且为调试模式时为true
     */
    private boolean showLog() {
        // Both must hold: with showLog(true) in a non-debug build, nothing is printed or
        // intercepted.
        return showLogSwitch && BBHelper.isDebug();
    }


    /**
     * 获取日志实现模块
     *
     * @return 日志实现模块,未找到时为null
     */
    private IBBLog getLogImpl() {
        // The outer check skips locking once a lookup has happened. The inner check stops a thread
        // that waited on the lock from looking up again when the first thread found a module.
        if (mLogImpl == null && !hasInit) {
            synchronized (LogManager.class) {
                if (mLogImpl == null) {
                    mLogImpl = ModuleManager.getModule("SDK_LogManager", IBBLog.class);
                    hasInit = true;
                }
            }
        }
        return mLogImpl;
    }

    /**
     * 打印日志
     *
     * @param level 日志级别
     * @param tag   日志tag
     * @param def   日志默认tag
     * @param msg   日志消息
     * @return 是否打印日志 未开启日志、被拦截、无日志实现模块或打印报错时为false 否则为true
     */
    public boolean log(int level, String tag, List<String> def, Object... msg) {
        // Delegates with printBorder false, which adds one call frame before getLogTag runs.
        return log(false, level, tag, def, msg);
    }

    /**
     * 添加日志拦截器
     *
     * @param logInterceptor 日志拦截器
     */
    @Override
    public void addInterceptor(LogInterceptor logInterceptor) {
        // Not null-checked here; null entries are skipped while logging.
        logInterceptorList.add(logInterceptor);
    }

    /**
     * 移除日志拦截器
     *
     * @param logInterceptor 日志拦截器
     */
    @Override
    public void removeInterceptor(LogInterceptor logInterceptor) {
        logInterceptorList.remove(logInterceptor);
    }

    /**
     * 打印带有边框的日志
     *
     * @param printBorder 是否打印边框
     * @param level       日志级别
     * @param tag         日志tag
     * @param def         日志默认tag
     * @param msg         日志消息
     * @return 是否打印日志 未开启日志、被拦截、无日志实现模块或打印报错时为false 否则为true
     */
    @Override
    public boolean log(boolean printBorder, int level, String tag, List<String> def, Object... msg) {
        // Checked before the interceptors, so with logging off they never see the message and
        // false is returned.
        if (!showLog()) {
            return false;
        }
        try {
            if (interceptorSwitch) {
                //拦截器
                if (logInterceptorList != null && logInterceptorList.size() > 0) {
                    for (LogInterceptor logInterceptor : logInterceptorList) {
                        if (logInterceptor == null) {
                            continue;
                        }
                        if (!logInterceptor.isEnable()) {
                            continue;
                        }
                        boolean needProcess = false;
                        String[] tags = logInterceptor.getTags();
                        // An interceptor with null or empty tags receives every message, including
                        // ones with no default-tag list.
                        if (tags == null || tags.length <= 0) {
                            //未配置拦截选项时，全部拦截
                            needProcess = true;
                        } else {
                            //配置拦截的tag时
                            if (def == null || def.size() == 0) {
                                // With tags configured, a message without default tags can't
                                // match, so only this interceptor is skipped, not the whole chain.
                                // For example, LogManager.d passes a null def, so only tag-less
                                // interceptors see it.
                                continue;
                            }

                            for (String tagStr : tags) {
                                // Matching uses the def list, not the tag argument: tags {"net"}
                                // match def ["net","ui"], but not tag "net" with a null def.
                                if (def.contains(tagStr)) {
                                    needProcess = true;
                                    break;
                                }
                            }
                        }
                        if (needProcess) {
                            // The interceptor gets the caller's raw tag, not the stack-resolved
                            // one. Returning true stops both the chain and the module; returning
                            // false lets later interceptors and the module run.
                            if (logInterceptor.log(printBorder, level, tag, def, msg)) {
                                //拦截
                                return false;
                            }
                        }
                    }
                }
            }
            if (getLogImpl() != null) {
                // Uses the field directly, which the getLogImpl() call just above has set.
                mLogImpl.log(printBorder, level, getLogTag(tag), def, msg);
                return true;
            }
        } catch (Exception e) {
            // Any exception from an interceptor or the module is printed and reported as false
            // instead of reaching the caller.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * json消息体格式化后打印
     *
     * @param level  日志级别
     * @param tag    日志tag
     * @param def    日志默认tag
     * @param jsonMg json类型的数据
     * @return 是否打印日志 未开启日志、被拦截、无日志实现模块或打印报错时为false 否则为true
     */
    @Override
    public boolean json(int level, String tag, List<String> def, Object jsonMg) {
        if (!showLog()) {
            return false;
        }
        try {
            if (interceptorSwitch) {
                //拦截器
                if (logInterceptorList != null && logInterceptorList.size() > 0) {
                    for (LogInterceptor logInterceptor : logInterceptorList) {
                        if (logInterceptor == null) {
                            continue;
                        }
                        if (!logInterceptor.isEnable()) {
                            continue;
                        }
                        boolean needProcess = false;
                        String[] tags = logInterceptor.getTags();
                        if (tags == null || tags.length <= 0) {
                            //未配置拦截选项时，全部拦截
                            needProcess = true;
                        } else {
                            //配置拦截的tag时
                            if (def == null || def.size() == 0) {
                                continue;
                            }

                            for (String tagStr : tags) {
                                if (def.contains(tagStr)) {
                                    needProcess = true;
                                    break;
                                }
                            }
                        }
                        if (needProcess) {
                            // Same matching as in log(), but here the interceptor's json method
                            // decides whether to swallow the message.
                            if (logInterceptor.json(level, tag, def, jsonMg)) {
                                //拦截
                                return false;
                            }
                        }
                    }
                }
            }
            if (getLogImpl() != null) {
                // json and xml resolve the tag with getTag (depth 6), while log uses getLogTag
                // (depth 7).
                mLogImpl.json(level, getTag(tag), def, jsonMg);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * xml消息体格式化后打印
     *
     * @param level  日志级别
     * @param tag    日志tag
     * @param def    日志默认tag
     * @param xmlMsg xml类型的数据
     * @return 是否打印日志 未开启日志、被拦截、无日志实现模块或打印报错时为false 否则为true
     */
    @Override
    public boolean xml(int level, String tag, List<String> def, String xmlMsg) {
        if (!showLog()) {
            return false;
        }
        try {
            if (interceptorSwitch) {
                //拦截器
                if (logInterceptorList != null && logInterceptorList.size() > 0) {
                    for (LogInterceptor logInterceptor : logInterceptorList) {
                        if (logInterceptor == null) {
                            continue;
                        }
                        if (!logInterceptor.isEnable()) {
                            continue;
                        }
                        boolean needProcess = false;
                        String[] tags = logInterceptor.getTags();
                        if (tags == null || tags.length <= 0) {
                            //未配置拦截选项时，全部拦截
                            needProcess = true;
                        } else {
                            //配置拦截的tag时
                            if (def == null || def.size() == 0) {
                                continue;
                            }

                            for (String tagStr : tags) {
                                if (def.contains(tagStr)) {
                                    needProcess = true;
                                    break;
                                }
                            }
                        }
                        if (needProcess) {
                            if (logInterceptor.xml(level, tag, def, xmlMsg)) {
                                //拦截
                                return false;
                            }
                        }
                    }
                }
            }
            if (getLogImpl() != null) {
                mLogImpl.xml(level, getTag(tag), def, xmlMsg);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取TAG,为空时取调用栈中的类名
     *
     * @param tag 日志tag
     * @return TAG
     */
    private String getTag(String tag) {
        // Only null or empty tags are replaced; if the stack lookup throws, the original empty
        // value is returned unchanged.
        if (TextUtils.isEmpty(tag)) {
            try {
                // The argument selects a frame of the call stack, so adding or removing a wrapper
                // method between the caller and here changes which class name becomes the tag.
                tag = BBHelper.getStackClassName(6);
            } catch (Exception e) {

            }
        }
        return tag;
    }
    /**
     * 获取TAG,为空时取调用栈中的类名
     *
     * @param tag 日志tag
     * @return TAG
     */
    private String getLogTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                // One deeper than getTag: in LogManager's shortcuts, log passes through both log
                // overloads, one more frame than json or xml.
                tag = BBHelper.getStackClassName(7);
            } catch (Exception e) {

            }
        }
        return tag;
    }

}
