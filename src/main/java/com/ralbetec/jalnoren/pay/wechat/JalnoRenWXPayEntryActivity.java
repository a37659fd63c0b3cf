/*
 * Receives WeChat's payment callback and forwards it to PayGlobalController as a WECHAT result.
 * onCreate builds an IWXAPI from the String app id stored in the controller's extras under
 * KEY_APPID and passes the launch intent to payHandler; without that id it finishes immediately.
 * onNewIntent repeats the hand-off for a later intent. payHandler's onResp copies the response
 * fields into a string map, dispatches it and finishes the activity.
 */
package com.ralbetec.jalnoren.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.CollectionUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class JalnoRenWXPayEntryActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IWXAPI api;

    /**
     * Handles responses for the activity and ignores requests. Its PatchProxy call passes the
     * handler itself, not the activity, as the receiver.
     */
    private IWXAPIEventHandler payHandler = new IWXAPIEventHandler() {

        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            //Robust Code Start
            if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, "onResp(BaseResp)", new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
                return;
            }
            //Robust Code End
            Map<String, String> result = new HashMap<>();
            // errCode and type are converted with String.valueOf. A null errStr, openId or
            // transaction is kept as a null value, which HashMap allows.
            result.put("err_str", baseResp.errStr);
            result.put("err_code", String.valueOf(baseResp.errCode));
            result.put("type", String.valueOf(baseResp.getType()));
            result.put("open_id", baseResp.openId);
            result.put("transaction", baseResp.transaction);
            LogUtil.i("WeChatPayImpl JalnoRenWXPayEntryActivity result:" + CollectionUtil.mapToString(result));
            PayGlobalController.getInstance().requestHandler(PayType.WECHAT, result);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        super.onCreate(savedInstanceState);
        Object object = PayGlobalController.getInstance().getExtras().get(WeChatPayParams.KEY_APPID);
        if (object != null && object instanceof String) {
            api = WXAPIFactory.createWXAPI(this, (String) object);
            api.handleIntent(getIntent(), payHandler);
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "onNewIntent(Intent)", new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. api comes from onCreate,
        // which keeps the activity open only after setting it.
        setIntent(intent);
        api.handleIntent(intent, payHandler);
    }
}
