/*
 * Collects network settings through chained setters and turns them into Retrofit service proxies.
 * Timeouts, cookies, SSL, redirects and interceptors go to an HttpClient. The base URL and the
 * adapter and converter factories go to a RetrofitClient. Cache options go to the CacheClient
 * returned by getInstance. Every setter returns this so calls can be chained, and create first
 * rejects unusable service classes before asking the RetrofitClient for a Retrofit, optionally
 * built on a caller-supplied OkHttpClient.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtilBackups;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ralbetec.jalnoren.network.util.SSLUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络请求实现
 */
public class BBNetworkImpl implements IBBNetwork {

    /**
     * Starts as XXTEA and is only stored and read back through getEncryptTypeEnum; no method here
     * applies it to a request.
     */
    private EncryptTypeEnum mEncrypt = EncryptTypeEnum.XXTEA;
    private HttpClient httpClient;
    private RetrofitClient retrofitClient;
    private CacheClient cacheClient;
    /**
     * Gates validateInterceptor and validateConverter, which both return at once while it is
     * false.
     */
    private boolean isShowLog = false;

    /**
     * The HTTP and Retrofit builders are created per instance, while the cache client is obtained
     * from CacheClient.getInstance() instead of being constructed.
     */
    public BBNetworkImpl() {
        httpClient = new HttpClient();
        retrofitClient = new RetrofitClient();
        cacheClient = CacheClient.getInstance();
    }

    private Retrofit getGlobalRetrofit() {
        // Passing null means no custom OkHttpClient was supplied; what RetrofitClient does in that
        // case is decided inside getRetrofit.
        return getGlobalRetrofit(null);
    }

    private Retrofit getGlobalRetrofit(OkHttpClient customOkHttpClient) {
        return retrofitClient.getRetrofit(customOkHttpClient);
    }

    public OkHttpClient getGlobalHttpClient() {
        // validateInterceptor reads the application interceptor list from this same client.
        return httpClient.getOkHttpClient();
    }

    @Override
    public IBBNetwork setBaseUrl(String baseUrl) {
        retrofitClient.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        retrofitClient.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork addConverterFactory(Converter.Factory converterFactory) {
        retrofitClient.addConverterFactory(converterFactory);
        return this;
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encrypt) {
        this.mEncrypt = encrypt;
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptTypeEnum() {
        return mEncrypt;
    }

    @Override
    public IBBNetwork setHeaders(Map<String, String> headerMapParams) {
        // Headers are applied by wrapping the map in a CommonHeaderInterceptor and registering it
        // through addInterceptor, the same path used for any other application interceptor.
        addInterceptor(new CommonHeaderInterceptor.Builder().addHeaderMapParams(headerMapParams).build());
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isSave) {
        // With false the call is skipped entirely, so no cookie jar is set or cleared here; with
        // true, cookies are held in a SetCookieCache and persisted through preferences built from
        // the module context.
        if (isSave)
            httpClient.cookie(new PersistentCookieJar(BBModuleManager.getContext(), new SetCookieCache(), new SharedPrefsCookiePersistor(BBModuleManager.getContext())));
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isSave, SharedPreferences sharedPreferences) {
        // Same as the one-argument form, except that persistence goes to the caller's
        // SharedPreferences while the jar itself still receives the module context.
        if (isSave)
            httpClient.cookie(new PersistentCookieJar(BBModuleManager.getContext(), new SetCookieCache(), new SharedPrefsCookiePersistor(sharedPreferences)));
        return this;
    }

    @Override
    public IBBNetwork setReadTimeout(long timeout) {
        // Every timeout setter takes its value in seconds, so setReadTimeout(30) gives a 30-second
        // read timeout.
        httpClient.readTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setWriteTimeout(long timeout) {
        httpClient.writeTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setConnectTimeout(long timeout) {
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory() {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory();
        // The socket factory and its trust manager come from the same SSLParams and are passed
        // together, so the trust manager always matches the factory.
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        // Adds a BKS key store and its password to the optional certificates, and the resulting
        // pair replaces whatever SSL setup was configured before.
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(bksFile, password, certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpClient.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public IBBNetwork followRedirects(boolean follow) {
        httpClient.followRedirects(follow);
        return this;
    }

    @Override
    public IBBNetwork followSslRedirects(boolean follow) {
        httpClient.followSslRedirects(follow);
        return this;
    }

    @Override
    public IBBNetwork addInterceptor(Interceptor interceptor) {
        httpClient.addInterceptor(interceptor);
        return this;
    }

    @Override
    public IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        httpClient.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public IBBNetwork setDebug(boolean isDebug) {
        // Stored as 1 or 0 under the key "isDebug" in the SpUtilBackups instance named "uid", so
        // the flag lives outside this object.
        SpUtilBackups.getInstance("uid").set("isDebug", isDebug ? 1 : 0);
        return this;
    }

    @Override
    public boolean isDebug() {
        // Reads with a default of 0, so the result is false until setDebug(true) has stored 1.
        return SpUtilBackups.getInstance("uid").get("isDebug", 0) != 0;
    }

    @Override
    public IBBNetwork setLog(boolean isShowLog) {
        return this;
    }

    @Override
    public <T> T create(final Class<T> service) {
        return create(service, null);
    }

    @Override
    public <T> T create(final Class<T> service, final OkHttpClient customOkHttpClient) {
        // Validation runs before any Retrofit is built, so a bad service class fails with
        // IllegalArgumentException before the client is touched.
        validateServiceInterface(service);
        return getGlobalRetrofit(customOkHttpClient).create(service);
    }

    /**
     * Problems are reported through L.e rather than thrown. Only interceptors() is scanned, not
     * network interceptors, and classes are matched by canonical name.
     */
    private void validateInterceptor() {
        if (!isShowLog) {
            return;
        }
        boolean isSupport = false;
        for (Interceptor interceptor : httpClient.getOkHttpClient().interceptors()) {
            if (CommonHeaderInterceptor.class.getCanonicalName().equals(interceptor.getClass().getCanonicalName())) {
                isSupport = true;
                break;
            }
        }
        if (!isSupport) {
            L.e("bbnetwork", "必须添加CommonHeaderInterceptor拦截器");
        }
    }

    private void validateConverter(Retrofit retrofit) {
        if (retrofit == null || !isShowLog) {
            return;
        }
        List<Converter.Factory> converterFactories = retrofit.converterFactories();
        List<String> temp = new ArrayList<>();
        // The scan stops at the first duplicate. For example, factories [A, Gson, A] log A as
        // already present and leave temp as [A, Gson].
        for (Converter.Factory factory : converterFactories) {
            String clazz = factory.getClass().getName();
            if (temp.contains(clazz)) {
                L.e("bbnetwork", "converter【" + clazz + "】已存在");
                break;
            } else {
                temp.add(clazz);
            }
        }
        // Only the last collected name is checked, so in the example above Gson passes. After a
        // duplicate, that last name is the one just before the duplicate.
        if (!"retrofit2.converter.gson.GsonConverterFactory".equals(temp.get(temp.size() - 1))) {
            L.e("bbnetwork", "兜底converter【retrofit2.converter.gson.GsonConverterFactory】必须最后加！！！");
        }
    }

    /**
     * Three cases are rejected: a null class, a class that is not an interface, and an interface
     * that has superinterfaces.
     */
    private <T> void validateServiceInterface(Class<T> service) {
        if (service == null) {
            throw new IllegalArgumentException("API class can not be null.");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Prevent API interfaces from extending other interfaces.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    @Override
    public IBBNetwork setCacheMode(CacheMode cacheMode) {
        // The cache setters and getters all delegate to the CacheClient held in cacheClient, so
        // values read back come from that object rather than from fields here.
        cacheClient.setCacheMode(cacheMode);
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheClient.getCacheMode();
    }

    @Override
    public IBBNetwork setCacheTime(long cacheTime) {
        cacheClient.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public long getCacheTime() {
        return cacheClient.getCacheTime();
    }

    @Override
    public IBBNetwork setCacheMaxSize(long maxSize) {
        cacheClient.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public long getCacheMaxSize() {
        return cacheClient.getCacheMaxSize();
    }

    @Override
    public IBBNetwork setCacheVersion(int version) {
        cacheClient.setCacheVersion(version);
        return this;
    }

    @Override
    public IBBNetwork setCacheDirectory(File directory) {
        cacheClient.setCacheDirectory(directory);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return cacheClient.getCacheDirectory();
    }

    @Override
    public IBBNetwork setCacheDiskConverter(IDiskConverter converter) {
        cacheClient.setCacheDiskConverter(converter);
        return this;
    }
}
