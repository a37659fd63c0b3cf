/*
 * Supplies the three Alipay pieces that the shared pay framework asks a platform factory for: an
 * AliPayCall that starts payments, an AliPayParams for its inputs, and an AliPayResultConverter
 * for its outcome. Each method returns a new instance.
 */
package com.ralbetec.jalnoren.pay.alipay;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.IPayCall;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;

public class AliPayFactory extends AbstractPlatformFactory {

    @Override
    public IPayCall call(Activity activity) {
        return new AliPayCall(activity);
    }

    @Override
    public AbstractPayParams params() {
        return new AliPayParams();
    }

    @Override
    public IPayResultConverter resultConverter() {
        return new AliPayResultConverter();
    }
}
