/*
 * A singleton that forwards cache lookups and URL registrations to InterfaceMemoryCache and builds
 * OkHttp interceptors that go through InterfaceNetworkCache.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Public entry of the interface (API reply) cache. A reply cached for a URL and its parameters is
 * sent back with the request as ClientMd5; when the server answers with the same ServiceMd5 the
 * cached text is used, otherwise the new text replaces it. Added to an OkHttp client through
 * {@link #getInterceptor()}.
 */
public class InterfaceCacheManger {
    /**
     * The private constructor leaves get() as the only way in, so every caller shares this
     * instance.
     */
    private static final InterfaceCacheManger INSTANCE = new InterfaceCacheManger();

    private InterfaceCacheManger() {
    }

    public static InterfaceCacheManger get() {
        return INSTANCE;
    }

    /** The cached reply of the URL and parameters ("" when none). */
    public String getInterfaceCacheContent(String url, String paramMd5) {
        return InterfaceMemoryCache.get().getInterfaceCacheContent(url, paramMd5);
    }

    /** Starts caching the replies of the URL and parameters. */
    public void addInterceptUrl(String url, String paramMd5) {
        InterfaceMemoryCache.get().addInterceptUrl(url, paramMd5);
    }

    public Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is rewritten before it goes out, and the reply passes through
                // disposeResponse before the caller sees it; an IOException from proceed passes
                // straight up.
                Request request = InterfaceNetworkCache.get().setCacheHeader(chain.request());
                return InterfaceNetworkCache.get().disposeResponse(chain.proceed(request));
            }
        };
    }
}
