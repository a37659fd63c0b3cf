/*
 * Pulls per-request data out of an OkHttp Request. getDynamicParam looks up the tag stored under
 * IDynamicParam's class. getRequestBodyStr turns the body into text and can pass it through
 * EncryptHelper.
 */
package com.ralbetec.jalnoren.network.util;

import com.ralbetec.jalnoren.network.IDynamicParam;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Request helpers: the per-request IDynamicParam (the request's tag of that type) and the body
 * text, encrypted with the given type and key when asked.
 */
public class Header {
    public static IDynamicParam getDynamicParam(Request request) {
        // Returns null when the request carries no tag of that type.
        return request.tag(IDynamicParam.class);
    }

    public static String getRequestBodyStr(Request request, EncryptTypeEnum type, String key, boolean encrypt)
            throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            // A request without a body gives the empty string, not null, even when encryption is
            // requested.
            return "";
        }
        Buffer buffer = new Buffer();
        // The body is written into a new buffer; the request itself is left as it is.
        body.writeTo(buffer);
        String text = buffer.readUtf8();
        // Encryption needs both the flag and a non-null type, so NONE still goes to EncryptHelper.
        if (encrypt && type != null) {
            return EncryptHelper.encryptWith(type, key, text);
        }
        return text;
    }
}
