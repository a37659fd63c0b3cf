/*
 * Keeps the client-side payment result apart from the server's confirmation; failures carry a code
 * and message, or the server's error JSON.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;

/**
 * Pay flow result: onSuccess/onFail/onCancel for the payment itself, onServerSuccess/onServerFail
 * for the server's confirmation, onQrcode when a QR-code link is ready.
 */
public interface IPayCallback {
    void onSuccess();

    void onFail(int code, String message);

    void onCancel();

    void onServerSuccess();

    void onServerFail(String errorJson);

    void onQrcode(PayType payType, String qrcodeUrl);
}
