/*
 * Every level has three forms: no arguments, a single message, or a tag with several messages.
 * json and xml take an optional tag. file writes a message into a target directory, optionally
 * under a tag and a file name.
 */
package com.ralbetec.android.base.module;

import java.io.File;

/**
 * The "log" module: leveled logs, json, xml and logs to a file.
 */
public interface ILog {
    void showLog(boolean isShowLog);

    void v();

    void v(Object msg);

    void v(String tag, Object... msg);

    void d();

    void d(Object msg);

    void d(String tag, Object... msg);

    void i();

    void i(Object msg);

    void i(String tag, Object... msg);

    void w();

    void w(Object msg);

    void w(String tag, Object... msg);

    void e();

    void e(Object msg);

    void e(String tag, Object... msg);

    void json(String json);

    void json(String tag, String json);

    void xml(String xml);

    void xml(String tag, String xml);

    void file(File targetDirectory, Object msg);

    void file(String tag, File targetDirectory, Object msg);

    void file(String tag, File targetDirectory, String fileName, Object msg);
}
