/*
 * Holds logs of any element type in a LinkedList wrapped by Collections.synchronizedList, so
 * single calls are locked but iteration must synchronize on the list.
 */
package com.jalnoren.plugin.debugsystem.base;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseLogManager<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<T> logs;

    public BaseLogManager() {
        logs = Collections.synchronizedList(new LinkedList<>());
    }

    public List<T> getLogs() {
        return logs;
    }
}
