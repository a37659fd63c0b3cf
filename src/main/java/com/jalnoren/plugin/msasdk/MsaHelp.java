/*
 * Starts the MSA device-identifier SDK by reflection and passes the identifiers it returns to the
 * analytics manager. initSdk calls MdidSdkHelper.InitSdk with the app context and an
 * IdentifierListener, and the listener's OnSupport forwards OAID, AAID and VAID. Each failure path
 * reports three empty strings instead: an unsupported device, a null supplier, an empty or
 * oversized OAID, a thrown error, or one of the listed return codes.
 */
package com.jalnoren.plugin.msasdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * Describe: Msa辅助类
 */
public class MsaHelp {
    static class IdentifierListener implements IIdentifierListener {

        @Override
        public void OnSupport(boolean isSupport, IdSupplier supplier) {
            try {
                BBLogUtil.d(PluginMsaSdk.TAG, "isSupport: " + isSupport);
                if (!isSupport || supplier == null) {
                    AiolosAnalysisManager.getInstance().setMsaData("", "", "");
                    return;
                }
                BBLogUtil.d(PluginMsaSdk.TAG, "oaid: " + supplier.getOAID());
                BBLogUtil.d(PluginMsaSdk.TAG, "aaid: " + supplier.getAAID());
                BBLogUtil.d(PluginMsaSdk.TAG, "vaid: " + supplier.getVAID());
                String oaid = supplier.getOAID();
                // An OAID larger than 1 MiB (1048576 bytes in the default charset) is handled like
                // a missing one.
                if (TextUtils.isEmpty(oaid) || oaid.getBytes().length > 1024 * 1024) {
                    AiolosAnalysisManager.getInstance().setMsaData("", "", "");
                    return;
                }
                // AAID and VAID are passed on as returned, without the checks applied to OAID.
                AiolosAnalysisManager.getInstance().setMsaData(oaid, supplier.getAAID(), supplier.getVAID());
            } catch (Throwable e) {
                e.printStackTrace();
                AiolosAnalysisManager.getInstance().setMsaData("", "", "");
            }
        }
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(){

        try {
            // If the reflective call returns null, the Integer unboxing throws, and the catch
            // below then reports empty data.
            int errorCode = (Integer) ReflectUtil.invokeStaticMethod("com.bun.miitmdid.core.MdidSdkHelper",
                    "InitSdk",
                    new Object[]{App.get(), true, new IdentifierListener()},
                    new Class[]{Context.class, boolean.class, IIdentifierListener.class});
            // 这些返回码时上报空的 MSA 数据
            if (errorCode == 1008610
                    || errorCode == 1008611
                    || errorCode == 1008612
                    || errorCode == 1008613
                    || errorCode == 1008615
            ) {
                AiolosAnalysisManager.getInstance().setMsaData("", "", "");
            }
        }catch (Throwable e) {
            e.printStackTrace();
            AiolosAnalysisManager.getInstance().setMsaData("", "", "");
        }
    }

}
