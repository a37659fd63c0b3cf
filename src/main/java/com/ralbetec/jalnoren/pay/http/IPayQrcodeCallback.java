/*
 * Routes single-code notifications into the list form, so implementers handle only onQrcode(List).
 */
package com.ralbetec.jalnoren.pay.http;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * QR-code pay result: all requested codes arrive together in onQrcode(List).
 */
public interface IPayQrcodeCallback extends IPayCallback {
    void onQrcode(List<Pair<PayType, String>> qrcodes);

    @Override
    default void onQrcode(PayType payType, String qrcodeUrl) {
        // The default wraps one pair in a new list; for example, PayType.ALIPAY with its link
        // becomes a one-element list.
        List<Pair<PayType, String>> qrcodes = new ArrayList<>();
        qrcodes.add(new Pair<>(payType, qrcodeUrl));
        onQrcode(qrcodes);
    }
}
