/*
 * Routes logs that carry a border flag, a numeric level, a tag and a list of sub tags. showLog and
 * openInterceptor are separate switches, and interceptors are added and removed by instance.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.impl.LogInterceptor;

import java.util.List;

/**
 * The gate every log goes through: switches, interceptors, and the log module behind it.
 */
public interface ILogManager {
    void showLog(boolean isShow);

    void openInterceptor(boolean isOpen);

    void addInterceptor(LogInterceptor logInterceptor);

    void removeInterceptor(LogInterceptor logInterceptor);

    boolean log(boolean printBorder, int level, String tag, List<String> def, Object... msg);

    boolean json(int level, String tag, List<String> def, Object jsonMg);

    boolean xml(int level, String tag, List<String> def, String xmlMsg);
}
