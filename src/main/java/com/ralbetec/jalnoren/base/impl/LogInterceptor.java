package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.modules.IBBLog;

/**
 * An IBBLog that BaseLogManager calls before the log module; returning true from log, json or xml
 * stops the message.
 */
public abstract class LogInterceptor implements IBBLog {

    /**
     * 判断是否启用
     *
     * @return 是否启用
     */
    public abstract boolean isEnable();

    /**
     * 获取拦截的tag
     * null或空数组代表全部拦截
     *
     * @return 拦截的tag
     */
    public abstract String[] getTags();
}
