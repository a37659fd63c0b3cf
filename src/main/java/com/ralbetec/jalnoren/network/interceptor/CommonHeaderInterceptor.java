/*
 * The Builder collects header pairs into a map, and the built interceptor copies each pair onto
 * every outgoing request before passing it down the chain.
 */
package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a fixed set of headers to every request; built with Builder.
 */
public class CommonHeaderInterceptor implements Interceptor {
    private final Map<String, String> headers;

    private CommonHeaderInterceptor(Map<String, String> headers) {
        // Keeps the Builder's map itself, not a copy, so headers added to that Builder after
        // build() also reach this interceptor.
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped, since OkHttp's header() rejects nulls.
            if (entry.getKey() != null && entry.getValue() != null) {
                // header() replaces any existing value with the same name instead of adding a
                // second one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder addHeaderMapParams(Map<String, String> headerMapParams) {
            if (headerMapParams != null) {
                // putAll overwrites earlier values with the same name; a null map is ignored.
                headers.putAll(headerMapParams);
            }
            return this;
        }

        public CommonHeaderInterceptor build() {
            return new CommonHeaderInterceptor(headers);
        }
    }
}
