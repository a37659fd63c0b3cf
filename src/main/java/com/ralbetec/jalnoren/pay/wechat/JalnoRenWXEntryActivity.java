/*
 * Receives WeChat's callback after a mini-program launch, reports it to PayGlobalController and
 * brings the host app back to the front. onCreate builds an IWXAPI from the app id stored in the
 * controller's extras under KEY_APPLET_APP_ID and hands it the incoming intent, with this activity
 * as the handler. If no String app id is stored, the activity finishes at once. onResp forwards
 * type 19 responses as a WECHAT_APPLET result, relaunches the app, and finishes after every
 * response.
 */
package com.ralbetec.jalnoren.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.CollectionUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class JalnoRenWXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in onCreate, and only when the extras hold a String app id.
     */
    private IWXAPI api;

    public void restartApp() {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        try {
            Intent intent;
            // Uses the package's own launch intent with FLAG_ACTIVITY_NEW_TASK. If the package has
            // no launch intent, the call on the null intent throws, and the catch below prints the
            // exception, so no restart happens.
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        Object object = PayGlobalController.getInstance().getExtras().get(WeChatPayParams.KEY_APPLET_APP_ID);
        if (object != null && object instanceof String) {
            api = WXAPIFactory.createWXAPI(this, (String) object);
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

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
        if (baseResp.getType() == 19) {
            // Only type 19 responses reach this cast to WXLaunchMiniProgram.Resp. The result map
            // carries err_code 97 and the mini program's extMsg as extraData, and it reaches
            // requestHandler before restartApp runs.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extMsg = launchMiniProResp.extMsg;
            Map<String, String> result = new HashMap<>();
            result.put("err_code", String.valueOf(97));
            result.put("extraData", extMsg);
            LogUtil.i("WeChatPayImpl JalnoRenWXEntryActivity result:" + CollectionUtil.mapToString(result));
            PayGlobalController.getInstance().requestHandler(PayType.WECHAT_APPLET, result);
            restartApp();
        }
        // Runs for every response, handled or not, so the activity closes after each callback.
        finish();
    }
}
