/*
 * Notified when the debug flags change; both current values arrive together.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

/**
 * 调试状态变化回调
 */
public interface IDebugStatusChangeListener {
    void debugStatusChange(boolean isDebug, boolean isAutoDebug);
}
