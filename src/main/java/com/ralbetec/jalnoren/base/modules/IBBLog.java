/*
 * Each call carries a numeric type, a tag and a list of sub tags; log also takes a debug flag and
 * varargs contents.
 */
package com.ralbetec.jalnoren.base.modules;

import java.util.List;

/**
 * The "SDK_LogManager" module: writes one log, json or xml entry; answers whether it was written.
 */
public interface IBBLog {
    boolean log(boolean isDebug, int type, String tag, List<String> subTag, Object... contents);

    boolean json(int type, String tag, List<String> subTag, Object msg);

    boolean xml(int type, String tag, List<String> subTag, String xml);
}
