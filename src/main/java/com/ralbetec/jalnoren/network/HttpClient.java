/*
 * Gathers OkHttp settings in one builder and hands out a single client built from it. Each
 * package-private setter changes the builder and then calls changed(), which drops the cached
 * client. The next getOkHttpClient call then builds a new one, with the debug recorder appended as
 * the last application interceptor. The static RECORDED client is built from a fresh instance as
 * soon as the class is loaded.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Collects OkHttp settings of one network instance; getOkHttpClient builds the client once and
 * builds it again after a setting changes.
 */
public class HttpClient {
    /**
     * The builder lives as long as the instance and is never reset, so settings accumulate; for
     * example, two addInterceptor calls keep both interceptors.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    /**
     * Null means not built yet or stale after a setter; getOkHttpClient fills it lazily.
     */
    private OkHttpClient client;

    /** Hands each call to the debug system's network recorder while the debug system is on. */
    private static final Interceptor DEBUG_RECORDER = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The recorder is looked up on every call, not when the client is built, so a recorder
            // that appears or goes away later is picked up without a rebuild.
            Interceptor recorder = DebugSystemManager.getDebugSystemControl().getLoggingInterceptor();
            // With no recorder, the call goes on unchanged.
            return recorder != null ? recorder.intercept(chain) : chain.proceed(chain.request());
        }
    };

    /**
     * A recorded client with OkHttp's defaults, for the clients built outside bbnetwork; they take
     * it, or build their own settings from it with newBuilder().
     */
    public static final OkHttpClient RECORDED = new HttpClient().getOkHttpClient();

    synchronized OkHttpClient getOkHttpClient() {
        // The recorder is added to a copy made with newBuilder(), which leaves the shared builder
        // without it; otherwise every rebuild would append one more DEBUG_RECORDER.
        if (client == null) {
            // the recorder comes last, so it sees each call as the other interceptors leave it
            client = builder.build().newBuilder().addInterceptor(DEBUG_RECORDER).build();
        }
        return client;
    }

    private synchronized HttpClient changed() {
        // Clearing the client instead of rebuilding it defers the work, so a chain of several
        // setters costs a single build on the next getOkHttpClient.
        client = null;
        return this;
    }

    /**
     * Every setter ends in changed(), which returns this, so calls can be chained.
     */
    HttpClient cookie(CookieJar cookieJar) {
        builder.cookieJar(cookieJar);
        return changed();
    }

    HttpClient readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return changed();
    }

    HttpClient writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return changed();
    }

    HttpClient connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return changed();
    }

    HttpClient sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        builder.sslSocketFactory(factory, trustManager);
        return changed();
    }

    HttpClient hostnameVerifier(HostnameVerifier verifier) {
        builder.hostnameVerifier(verifier);
        return changed();
    }

    HttpClient followRedirects(boolean follow) {
        builder.followRedirects(follow);
        return changed();
    }

    HttpClient followSslRedirects(boolean follow) {
        builder.followSslRedirects(follow);
        return changed();
    }

    HttpClient addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return changed();
    }

    HttpClient addNetworkInterceptor(Interceptor interceptor) {
        builder.addNetworkInterceptor(interceptor);
        return changed();
    }
}
