/*
 * Records each HTTP call that passes through an OkHttp chain into a new HttpGroup, and hands that
 * group to a Logger twice. The first hand-off, startHttp, comes once the URL, protocol, method,
 * headers and readable request body are captured. The second, endHttp, comes from onSuccess or
 * onError after the response is inspected or proceed fails. intercept fills the group in order,
 * proceeds down the chain, times the call, then reads the response body from the source's buffer
 * so the caller can still consume it.
 */
package com.ralbetec.jalnoren.debug.core.interceptor;

import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * <p>
 *    http请求拦截器，请求分组的过程封装在该类中
 * <p>
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Both callbacks receive the same HttpGroup instance, so endHttp sees the fields that were
     * added after startHttp.
     */
    public interface Logger{
        void startHttp(HttpGroup httpGroup);
        void endHttp(HttpGroup httpGroup);
    }


    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpGroup httpGroup=new HttpGroup();
        httpGroup.setStartTime(System.currentTimeMillis());
        httpGroup.setUrl(request.url().toString());
        // Request
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // chain.connection() can be null, for example for an application interceptor, so HTTP/1.1
        // is recorded in that case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        httpGroup.setProtocol(protocol.toString());
        httpGroup.setMethod(request.method());
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                httpGroup.setContentType(requestBody.contentType().toString());
            }
            // A length of -1 means unknown, and then no length is stored.
            if (requestBody.contentLength() != -1) {
                httpGroup.setContentLength(requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        Map<String,String> headerMap = new HashMap<>();
        // A header name that repeats keeps only its last value, because each put replaces the
        // earlier entry.
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            headerMap.put(name,headers.value(i));
        }
        httpGroup.setHeaders(headerMap);

        if (!hasRequestBody) {
            httpGroup.addError("requestBody:null");
        } else if (bodyEncoded(request.headers())) {
            httpGroup.addError("requestBody:bodyEncoded");
        } else {
            Buffer buffer = new Buffer();
            // The body is written into a local buffer so its text can be read; a body judged
            // binary by isPlaintext is not stored.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                httpGroup.setRequestParameters(buffer.readString(charset));
            }
        }
        logger.startHttp(httpGroup);
        long startNs = System.nanoTime();
        Response response;
        try{
            // A failure is logged as an error and the group is ended before the exception is
            // rethrown, so the caller still gets the original exception.
            response = chain.proceed(request);
        }catch (Exception e){
            httpGroup.addError("chain.proceed:"+e.toString());
            onError(httpGroup);
            throw e;
        }

        // Only the time spent in proceed is measured, for example 1,250,000,000 ns gives 1250 ms.
        // The start and end wall-clock times also include reading the request and response bodies.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        httpGroup.setTimeConsuming(tookMs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // HttpHeaders.hasBody decides from the request method and response status whether a body
        // can be present.
        if (HttpHeaders.hasBody(response) && !bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    httpGroup.addError("contentType.charset:"+e.toString());
                    onError(httpGroup);
                    return response;
                }
            }
            // For a binary body only its size is recorded.
            if (!isPlaintext(buffer)) {
                httpGroup.setResponseSize(buffer.size());
                onError(httpGroup);
                return response;
            }

            // A contentLength of 0 skips storing the text, while -1 (unknown) still stores it.
            // clone() reads a copy and leaves the source's buffer intact.
            if (contentLength != 0) {
                httpGroup.setResponseContent(buffer.clone().readString(charset));
            }
            httpGroup.setResponseSize(buffer.size());
        }
        onSuccess(httpGroup);
        return response;
    }

    /**
     * The state and end time are set before endHttp, so the logger sees the final values.
     */
    public void onSuccess(HttpGroup httpGroup){
        // 1 = success
        httpGroup.setState(1);
        httpGroup.setEndTime(System.currentTimeMillis());
        logger.endHttp(httpGroup);
    }
    public void onError(HttpGroup httpGroup){
        // 2 = error
        httpGroup.setState(2);
        httpGroup.setEndTime(System.currentTimeMillis());
        logger.endHttp(httpGroup);
    }

    /** Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures. */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes and 16 code points are checked; for example, a 10-byte
            // body is copied whole.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs, newlines and other whitespace controls are allowed, but any other control
                // character, such as NUL, marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * A missing header or "identity" means the body is not encoded; gzip or any other value
     * returns true.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }


}
