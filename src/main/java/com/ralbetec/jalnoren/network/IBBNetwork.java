/*
 * Declares the settings surface of one network instance: Retrofit base URL, call adapters and
 * converters, headers, cookies, timeouts, TLS, redirects, interceptors, debug and log flags,
 * encryption type and disk cache. Setters return the instance so they chain. create turns a
 * Retrofit service interface into a callable object, either with the instance's own client or with
 * one passed in.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * One configurable Retrofit/OkHttp network instance; every setter returns the instance.
 */
public interface IBBNetwork {
    IBBNetwork setBaseUrl(String baseUrl);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork setEncryptType(EncryptTypeEnum type);

    EncryptTypeEnum getEncryptTypeEnum();

    IBBNetwork setHeaders(Map<String, String> headers);

    IBBNetwork setCookie(boolean isSave);

    /**
     * The second overload takes the SharedPreferences to use; the first has none.
     */
    IBBNetwork setCookie(boolean isSave, SharedPreferences sharedPreferences);

    /**
     * Timeouts take no TimeUnit, unlike HttpClient's setters, so the unit is fixed by the
     * implementation.
     */
    IBBNetwork setReadTimeout(long timeout);

    IBBNetwork setWriteTimeout(long timeout);

    IBBNetwork setConnectTimeout(long timeout);

    /**
     * The three forms match the parameters of the three SSLUtils.getSslSocketFactory overloads:
     * none, certificates only, or a bks stream with its password plus certificates.
     */
    IBBNetwork setSslSocketFactory();

    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    IBBNetwork followRedirects(boolean follow);

    IBBNetwork followSslRedirects(boolean follow);

    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    IBBNetwork setDebug(boolean isDebug);

    boolean isDebug();

    IBBNetwork setLog(boolean isShowLog);

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);

    IBBNetwork setCacheMode(CacheMode cacheMode);

    /**
     * Each cache value set here has a matching getter, except mode, version and converter.
     */
    IBBNetwork setCacheTime(long cacheTime);

    long getCacheTime();

    IBBNetwork setCacheMaxSize(long maxSize);

    long getCacheMaxSize();

    /**
     * The version is an int, set apart from the cache size and time.
     */
    IBBNetwork setCacheVersion(int version);

    IBBNetwork setCacheDirectory(File directory);

    File getCacheDirectory();

    IBBNetwork setCacheDiskConverter(IDiskConverter converter);
}
