/*
 * OkHttp interceptor that prints each request's URL, method, headers, one decoded header and its
 * body before sending, then prints the body of a successful response once it returns. Every line
 * goes through LogUtil.i, which prints only while debug is on. The level picks which header is
 * decoded. Both bodies are copied into separate buffers so the request and the response still
 * reach their destinations intact.
 */
package com.ralbetec.jalnoren.pay.http.channel;

import android.text.TextUtils;

import com.ralbetec.jalnoren.pay.http.character.SecretCodec;
import com.ralbetec.jalnoren.pay.http.crypto.EncodeUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    /**
     * The initializer is always overwritten by the only constructor; PayApiClient passes 0.
     */
    private int logLevel = DEFAULT_LOG_LEVEL;
    private static final int DEFAULT_LOG_LEVEL = 0;


    public LoggingInterceptor(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests are always logged, but responses only in debug mode.
        logRequest(request);
        // An IOException from sending is not caught here and reaches the caller; only body-copy
        // failures inside logRequest are swallowed.
        Response response = chain.proceed(request);
        if(LogUtil.isIsDebug()) {
            logResponse(response);
        }
        return response;

    }

    private void logRequest(Request request) {
        if (request == null) {
            return;
        }
        LogUtil.i("Url   : " + request.url().url().toString());
        LogUtil.i("Method: " + request.method());
        LogUtil.i("Heads : " + request.headers());
        // Level 1 decodes the aggregation layer's "client-info" header; any other level decodes
        // "CommonHeaderData" instead.
        if (logLevel == 1) { // 为解析聚合层头信息
            String clientInfo = request.headers().get("client-info");
            if (!TextUtils.isEmpty(clientInfo)) {
                // SecretCodec.decrypt can return null, which then prints as the text 'null'.
                LogUtil.i("Heads decode client-info: " + SecretCodec.decrypt(clientInfo));
            }
        } else {
            String commonHeaderData = request.headers().get("CommonHeaderData");
            if (!TextUtils.isEmpty(commonHeaderData)) {
                // The header is read as NO_WRAP Base64, and the decoded bytes become text in the
                // platform default charset.
                LogUtil.i("Heads decode commonHeaderData: " + new String(EncodeUtil.decode(commonHeaderData)));
            }
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return;
        }
        try {
            final Buffer buffer = new Buffer();
            // Writing into a separate buffer leaves the body usable for the real send; a failure
            // here is only printed, and the request still goes out.
            requestBody.writeTo(buffer);
            Charset charset = null;
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                charset = mediaType.charset();
            }
            if (charset == null) {
                // Falls back to UTF-8 when the content type has no charset, e.g.
                // "application/json" without a parameter.
                charset = Charset.forName("utf-8");
            }
            LogUtil.i("Params: " + buffer.readString(charset));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void logResponse(Response response) {
        // Failed responses are not logged, so their bodies are never buffered here.
        if (response == null || !response.isSuccessful()) {
            return;
        }
        ResponseBody responseBody = response.body();
        // Read before buffering, so it reflects what the response declared rather than what was
        // actually read.
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        try {
            // Reads the whole body into the source's buffer so it can be logged while the caller
            // still receives the complete body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If buffering failed partway, the buffer holds only what arrived so far, and that partial
        // text is what gets logged.
        Buffer buffer = source.buffer();

        // Same UTF-8 default as the request side, overridden by a charset in the content type.
        Charset charset = Util.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset tempCharset = contentType.charset();
            if (tempCharset != null) {
                charset = tempCharset;
            }
        }
        // contentLength is -1 when unknown, so a chunked body is still logged; only an explicit
        // zero length is skipped.
        if (contentLength != 0) {
            // clone() reads a copy, leaving the buffer intact for the caller.
            LogUtil.i("Response: " + buffer.clone().readString(charset));
        }
    }


}
