/*
 * Reports whether an index lies in the range 3 to 6 inclusive.
 */
package com.jalnoren.plugin.verify.presenter;

/**
 * 包名：com.jalnoren.plugin.verify.presenter
 */

public class PresenterHelper {
    /**
     * 是否是要重点关注的索引
     */
    public static boolean isTargetIndex(int index) {
        return index == 3 || index == 4 || index == 5 || index == 6;
    }
}
