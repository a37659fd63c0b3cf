/*
 * A fluent log: addTags and printBorder return an IMultiTagLog so they chain before the final
 * write, and each write comes with or without a tag and with or without an explicit numeric level.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * A log with sub tags (umeng, aiolos, sdk ...) added to every entry.
 */
public interface IMultiTagLog {
    IMultiTagLog addTags(String... tags);

    IMultiTagLog printBorder();

    void json(Object jsonMg);

    void json(String tag, Object jsonMg);

    void xml(String xmlMsg);

    void xml(String tag, String xmlMsg);

    void log(Object msg);

    void log(String tag, Object... msg);

    void log(int level, Object msg);

    void log(int level, String tag, Object... msg);

    void json(int level, Object jsonMg);

    void json(int level, String tag, Object jsonMg);

    void xml(int level, String xmlMsg);

    void xml(int level, String tag, String xmlMsg);
}
