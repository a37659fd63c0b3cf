/*
 * Ten calls, two per level: one takes only a message, the other a tag and a varargs message list.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * Leveled logs with an optional tag.
 */
public interface ISimpleLog {
    void v(Object msg);

    void v(String tag, Object... msg);

    void d(Object msg);

    void d(String tag, Object... msg);

    void i(Object msg);

    void i(String tag, Object... msg);

    void w(Object msg);

    void w(String tag, Object... msg);

    void e(Object msg);

    void e(String tag, Object... msg);
}
