/*
 * Records debug log entries: general entries with a numeric type, shortcuts per log kind,
 * exceptions, and registration of named log types.
 */
package com.ralbetec.jalnoren.debug.base.control;

/**
 * 调试日志控制：按类型记录日志，tags 为日志的标签
 */
public interface IDebugLogControl {
    void addGeneralLog(int type, String log, String... tags);

    void addAppLog(String log, String... tags);

    void addAdLog(String log, String... tags);

    void addExceptionLog(Exception e);

    void addGameLog(String log, String... tags);

    void addStatisticalLog(String log, String... tags);

    void addLogModel(int type, String name);
}
