/*
 * Holds one static verification listener and fires it once with the outcome, then drops it so a
 * later result reaches no one until a new listener is set.
 */
package com.jalnoren.plugin.verify.manager;

import com.jalnoren.listeners.VerifyListener;

/**
 * 包名: com.jalnoren.plugin.verify.manager
 * 描述: 处理验证结果回调
 */

public class VerifyListenerManager {

    private static VerifyListener listener;

    /**
     * 设置监听器
     */
    public static void setListener(VerifyListener l) {
        listener = l;
    }

    /**
     * 通知验证结果，回调后清空监听器
     */
    public static void notifyVerifyResult(int result) {
        if (listener != null) {
            try {
                // Only 1 counts as success; 0, negatives or any other code report failure with
                // false.
                if (result == 1) {
                    // 验证成功
                    listener.verifySuccessful();
                } else {
                    // 验证失败
                    listener.verifyFailure(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            listener = null;
        }
    }

}
