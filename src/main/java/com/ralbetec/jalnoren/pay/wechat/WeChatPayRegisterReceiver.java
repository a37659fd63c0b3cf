/*
 * Registers the app id with WeChat whenever this receiver gets a broadcast. The id comes from
 * PayGlobalController's extras under KEY_APPID, and nothing happens when no String is stored
 * there. A new IWXAPI is created for each broadcast and is not kept.
 */
package com.ralbetec.jalnoren.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayRegisterReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "onReceive(Context,Intent)", new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        Object object = PayGlobalController.getInstance().getExtras().get(WeChatPayParams.KEY_APPID);
        if (object != null && object instanceof String) {
            String appId = (String) object;
            // The api is created without an app id and registerApp supplies it, the same pattern
            // callPay uses for its field api.
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(appId);
        }
    }
}
