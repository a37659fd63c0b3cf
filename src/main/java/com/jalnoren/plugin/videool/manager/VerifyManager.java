/*
 * Wraps VerifyPao.showVerify for the online-video module with fixed arguments and keeps a
 * process-wide static flag recording whether verification has succeeded. A successful check sets
 * the flag, setVerified can set or clear it, and isVerified reads it.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.VerifyPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 认证管理类
 */
public class VerifyManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /* 是否已经验证成功 */
    private static boolean verified;

    /**
     * 设置验证
     *
     * @param verified 是否验证
     */
    public static void setVerified(boolean verified) {
        VerifyManager.verified = verified;
    }

    /**
     * 显示验证框
     *
     * @param count    验证参数
     * @param listener 监听
     */
    public static void showVerify(int count, VerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(count), listener}, null, changeQuickRedirect, true, "do(int,VerifyListener)", new Class[]{int.class, VerifyListener.class}, void.class).isSupported) {
            return;
        }
        VerifyPao.showVerify(4, count, "在线视频", 2,new VerifyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void verifyFailure(boolean unlock) {
                if (PatchProxy.proxy(new Object[]{new Byte(unlock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "verifyFailure(boolean)", new Class[]{boolean.class}, void.class).isSupported) {
                    return;
                }
                // Failure is passed on unchanged and does not reset verified.
                listener.verifyFailure(unlock);
            }

            @Override
            public void verifySuccessful() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[0], void.class).isSupported) {
                    return;
                }
                // 已验证成功
                verified = true;
                // verified is set before forwarding, so isVerified already returns true inside the
                // caller's verifySuccessful.
                listener.verifySuccessful();
            }
        });
    }

    public static boolean isVerified() {
        return verified;
    }
}
