/*
 * Static helpers, one per configuration call, that each take an INetwork and invoke the same-named
 * method on it with the same arguments, returning that result typed as IBBNetwork. No state is
 * kept, so the helpers can be called in any order. Each helper hands back whatever instance the
 * target returns, which lets callers chain further calls.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public final class INetwork$_CC {
    /**
     * The INetwork returned by setBaseUrl is widened to IBBNetwork, so a chain built through this
     * helper only sees IBBNetwork methods without a cast.
     */
    public static IBBNetwork $default$setBaseUrl(INetwork inetwork, String str) {
        return inetwork.setBaseUrl(str);
    }

    public static IBBNetwork $default$addConverterFactory(INetwork inetwork, Converter.Factory factory) {
        return inetwork.addConverterFactory(factory);
    }

    public static IBBNetwork $default$addCallAdapterFactory(INetwork inetwork, CallAdapter.Factory factory) {
        return inetwork.addCallAdapterFactory(factory);
    }

    /**
     * Timeout values pass through unchanged, with no unit or range check here, so a zero or
     * negative value reaches the implementation as given.
     */
    public static IBBNetwork $default$setConnectTimeout(INetwork inetwork, long j) {
        return inetwork.setConnectTimeout(j);
    }

    public static IBBNetwork $default$setWriteTimeout(INetwork inetwork, long j) {
        return inetwork.setWriteTimeout(j);
    }

    public static IBBNetwork $default$setReadTimeout(INetwork inetwork, long j) {
        return inetwork.setReadTimeout(j);
    }

    @Deprecated
    public static IBBNetwork $default$setHeaders(INetwork inetwork, Map<String, String> map) {
        return inetwork.setHeaders(map);
    }

    /**
     * The two setCookie overloads stay separate, so the SharedPreferences variant is chosen only
     * when that argument is passed.
     */
    public static IBBNetwork $default$setCookie(INetwork inetwork, boolean z) {
        return inetwork.setCookie(z);
    }

    public static IBBNetwork $default$setCookie(INetwork inetwork, boolean z, SharedPreferences sharedPreferences) {
        return inetwork.setCookie(z, sharedPreferences);
    }

    public static IBBNetwork $default$addInterceptor(INetwork inetwork, Interceptor interceptor) {
        return inetwork.addInterceptor(interceptor);
    }

    public static IBBNetwork $default$addNetworkInterceptor(INetwork inetwork, Interceptor interceptor) {
        return inetwork.addNetworkInterceptor(interceptor);
    }

    /**
     * Three overloads mirror the interface: no arguments, certificate streams, or a bks stream
     * with a password plus certificates. Each array is passed as the varargs parameter itself.
     */
    public static IBBNetwork $default$setSslSocketFactory(INetwork inetwork) {
        return inetwork.setSslSocketFactory();
    }

    public static IBBNetwork $default$setSslSocketFactory(INetwork inetwork, InputStream[] inputStreamArr) {
        return inetwork.setSslSocketFactory(inputStreamArr);
    }

    public static IBBNetwork $default$setSslSocketFactory(INetwork inetwork, InputStream inputStream, String str, InputStream[] inputStreamArr) {
        return inetwork.setSslSocketFactory(inputStream, str, inputStreamArr);
    }

    public static IBBNetwork $default$hostnameVerifier(INetwork inetwork, HostnameVerifier hostnameVerifier) {
        return inetwork.hostnameVerifier(hostnameVerifier);
    }

    public static IBBNetwork $default$setCacheDiskConverter(INetwork inetwork, IDiskConverter iDiskConverter) {
        return inetwork.setCacheDiskConverter(iDiskConverter);
    }

    public static IBBNetwork $default$setCacheDirectory(INetwork inetwork, File file) {
        return inetwork.setCacheDirectory(file);
    }

    /**
     * The cache version is an int, while max size and cache time are longs, and each is forwarded
     * without conversion.
     */
    public static IBBNetwork $default$setCacheVersion(INetwork inetwork, int i) {
        return inetwork.setCacheVersion(i);
    }

    public static IBBNetwork $default$setCacheMaxSize(INetwork inetwork, long j) {
        return inetwork.setCacheMaxSize(j);
    }

    public static IBBNetwork $default$setCacheTime(INetwork inetwork, long j) {
        return inetwork.setCacheTime(j);
    }

    public static IBBNetwork $default$setCacheMode(INetwork inetwork, CacheMode cacheMode) {
        return inetwork.setCacheMode(cacheMode);
    }

    /**
     * A null enum is forwarded as is, and no default is substituted here.
     */
    public static IBBNetwork $default$setEncryptType(INetwork inetwork, EncryptTypeEnum encryptTypeEnum) {
        return inetwork.setEncryptType(encryptTypeEnum);
    }

    public static IBBNetwork $default$setLog(INetwork inetwork, boolean z) {
        return inetwork.setLog(z);
    }
}
