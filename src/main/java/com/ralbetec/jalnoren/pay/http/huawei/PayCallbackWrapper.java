/*
 * Decorates a payment callback. Each of its six outcomes is forwarded to the wrapped IPayCallback
 * first and then logged as an analytics event tagged with the platform string given at
 * construction. Failure outcomes attach a JSON string holding the error text and the account id
 * read from the config at the moment of failure, so an id set later through setAccountId is
 * included. A null callback or config, or a config without an analytics callback, skips that step.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCallbackWrapper implements IPayCallback {
    private IPayCallback callback;
    private PayHttpConfig config;
    /**
     * Caller-supplied label sent with every event, either as a plain argument or inside the JSON
     * detail.
     */
    private String platform;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayCallbackWrapper(IPayCallback callback, PayHttpConfig config, String platform) {
        this.callback = callback;
        this.config = config;
        this.platform = platform;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCancel()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegating before recording means that if the wrapped listener throws, the exception
        // propagates and the analytics event is not recorded; the same order holds in every method
        // here.
        if (callback != null) {
            callback.onCancel();
        }
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("RB2EA1017_1ECC_4576_922B_6AD521E05892",platform);
        }

    }

    @Override
    public void onFail(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "onFail(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onFail(code, message);
        }
        if (config != null && config.getAnalyticsCallback() != null) {
            // Builds the detail. For example, onFail(1001, "timeout") records the code as "1001"
            // plus {"error":"timeout","accoutId":...,"platform":...}, and the key spelling
            // accoutId is what consumers of the event receive. org.json drops a key whose value is
            // null, so a null account id leaves accoutId out.
            JSONObject obj = new JSONObject();
            try {
                obj.put("error", message);
                obj.put("accoutId", config.getAccountId());
                obj.put("platform",platform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            config.getAnalyticsCallback().recordEvent("K7832B5B7_B527_4778_92A5_3C1E827237C3", String.valueOf(code), obj.toString());
        }
    }

    @Override
    public void onQrcode(PayType payType, String qrcodeUrl) {
        if (PatchProxy.proxy(new Object[]{payType, qrcodeUrl}, this, changeQuickRedirect, false, "onQrcode(PayType,String)", new Class[]{PayType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onQrcode(payType, qrcodeUrl);
        }
        // Only the platform is recorded; the pay type and QR code URL go to the wrapped callback
        // alone.
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("E6B3040AD_DE7A_493F_A4F9_CC76DE3600CD",platform);
        }
    }

    @Override
    public void onServerFail(String errorJson) {
        if (PatchProxy.proxy(new Object[]{errorJson}, this, changeQuickRedirect, false, "onServerFail(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onServerFail(errorJson);
        }
        if (config != null && config.getAnalyticsCallback() != null) {
            // Unlike onFail, platform is sent as its own argument rather than inside the JSON, and
            // no error code is recorded.
            JSONObject obj = new JSONObject();
            try {
                obj.put("error", errorJson);
                obj.put("accoutId", config.getAccountId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            config.getAnalyticsCallback().recordEvent("U66ABD55D_DE28_4FE3_B8B5_A0EF9CA85865", platform, obj.toString());
        }
    }

    @Override
    public void onServerSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onServerSuccess()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onServerSuccess();
        }
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("T6B71B8F0_351D_4E2C_9460_FD7AB21F0AFB",platform);
        }
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onSuccess()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("Y1AE81B0A_850E_4DC8_9BFA_7B0AFC0470ED",platform);
        }
    }
}
