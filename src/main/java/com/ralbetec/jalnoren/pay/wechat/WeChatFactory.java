/*
 * Supplies the WeChat parts of the payment framework. call returns a fresh WeChatPayCall bound to
 * the given activity, params returns a fresh WeChatPayParams that turns a JSON request into the
 * map the call reads, and resultConverter returns a fresh WechatPayResultConverter. No state is
 * kept between calls apart from the shared changeQuickRedirect, whose proxy result replaces a
 * method's return value whenever isSupported is set.
 */
package com.ralbetec.jalnoren.pay.wechat;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.IPayCall;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;

public class WeChatFactory extends AbstractPlatformFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity passed here is kept for the call's lifetime and is used both for the WeChat
     * install check and to create each IWXAPI.
     */
    @Override
    public IPayCall call(Activity context) {
        //Robust Code Start
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "call(Activity)", new Class[]{Activity.class}, IPayCall.class);
        if (result.isSupported) {
            return (IPayCall) result.result;
        }
        //Robust Code End
        return new WeChatPayCall(context);
    }

    @Override
    public AbstractPayParams params() {
        //Robust Code Start
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "params()", new Class[0], AbstractPayParams.class);
        if (result.isSupported) {
            return (AbstractPayParams) result.result;
        }
        //Robust Code End
        return new WeChatPayParams();
    }

    @Override
    public IPayResultConverter resultConverter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "resultConverter()", new Class[]{}, IPayResultConverter.class);
        if (result.isSupported) {
            return (IPayResultConverter) result.result;
        }
        return new WechatPayResultConverter();
    }
}
