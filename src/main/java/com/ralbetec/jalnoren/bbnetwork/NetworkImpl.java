/*
 * Wraps an IBBNetwork chosen by a string key and exposes it through the fluent INetwork interface:
 * most methods forward their arguments to the wrapped network and return this, so calls can be
 * chained. Before doing any work, each of those methods offers its arguments to PatchProxy through
 * the static changeQuickRedirect hook, and returns the replacement result when one is supported.
 * useDefaultConfig joins the use* helpers and setters into one standard setup: redirect, cache,
 * common-header and URL-validation interceptors plus SSL, cache and base-URL settings. Apart from
 * the key and the network, the only state kept here is a CommonHeaderInterceptor, which is created
 * on first use and read by getHeaderInfo.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbnetwork.interceptor.CacheInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.HttpsUrlInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.RedirectInterceptor;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public class NetworkImpl implements INetwork {
    /**
     * Patch hook that every PatchProxy.proxy call in this class consults. While no patch is
     * installed, those calls report isSupported false and the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that create can look the IBBNetwork up again by the same key. A null or empty key
     * selects the default instance.
     */
    private final String instanceKey;
    /**
     * Resolved once in the constructor. The setters and getters below forward to this object;
     * create resolves the network again instead.
     */
    private final IBBNetwork network;
    /**
     * Stays null until useCommonHeader or setCommonHeaders runs. Both getHeaderInfo overloads
     * dereference it, so one of those must be called first.
     */
    private CommonHeaderInterceptor commonHeaderInterceptor;

    /**
     * The network is resolved from the parameter, not the field, so it does not matter that
     * instanceKey is assigned afterwards.
     */
    public NetworkImpl(String instanceKey) {
        this.network = createNetwork(instanceKey);
        this.instanceKey = instanceKey;
    }

    private IBBNetwork createNetwork(String instanceKey) {
        // This pattern is used throughout: the arguments and the method signature go to
        // PatchProxy, and if a patch claims the call (isSupported), its result is cast and
        // returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instanceKey}, this, changeQuickRedirect, false,
                "do(String)", new Class[]{String.class}, IBBNetwork.class);
        if (result.isSupported) {
            return (IBBNetwork) result.result;
        }
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the
        // no-argument BBNetwork.getInstance(). Any other key, for example "framework_rx_json",
        // selects the keyed instance.
        if (TextUtils.isEmpty(instanceKey)) {
            return BBNetwork.getInstance();
        }
        return BBNetwork.getInstance(instanceKey);
    }

    /**
     * Default SSL setup with no caller-supplied key store or certificates. useDefaultConfig uses
     * this overload.
     */
    @Override
    public INetwork setSslSocketFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "setSslSocketFactory()", new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setSslSocketFactory();
        return this;
    }

    /**
     * Hands the BKS key store stream, its password and any certificate streams to the wrapped
     * network as given. Reading and closing the streams is left to it.
     */
    @Override
    public INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bksFile, password, certificates}, this,
                changeQuickRedirect, false, "setSslSocketFactory(InputStream,String,InputStream[])",
                new Class[]{InputStream.class, String.class, InputStream[].class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setSslSocketFactory(bksFile, password, certificates);
        return this;
    }

    /**
     * Certificate-only variant. A call with no certificates passes a zero-length array, not null.
     */
    @Override
    public INetwork setSslSocketFactory(InputStream... certificates) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{certificates}, this, changeQuickRedirect, false,
                "setSslSocketFactory(InputStream[])", new Class[]{InputStream[].class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setSslSocketFactory(certificates);
        return this;
    }

    /**
     * Defers to the platform's default HTTPS hostname verifier, so hostnames are checked by the
     * same rules HttpsURLConnection applies.
     */
    private static boolean verifySession(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public INetwork hostnameVerifier() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "hostnameVerifier()", new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // Goes through the public overload rather than calling network directly, so a patch on
        // hostnameVerifier(HostnameVerifier) also covers this path.
        hostnameVerifier((hostname, session) -> NetworkImpl.verifySession(hostname, session));
        return this;
    }

    @Override
    public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostnameVerifier}, this, changeQuickRedirect, false,
                "hostnameVerifier(HostnameVerifier)", new Class[]{HostnameVerifier.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.hostnameVerifier(hostnameVerifier);
        return this;
    }

    /**
     * NetworkManager adds exactly one call adapter factory and one converter factory to each of
     * its two instances, before calling useDefaultConfig.
     */
    @Override
    public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false,
                "addCallAdapterFactory(CallAdapter$Factory)", new Class[]{CallAdapter.Factory.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public INetwork addConverterFactory(Converter.Factory factory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{factory}, this, changeQuickRedirect, false,
                "addConverterFactory(Converter$Factory)", new Class[]{Converter.Factory.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.addConverterFactory(factory);
        return this;
    }

    /**
     * useDefaultConfig calls this as its final step, with ProjectUtil.getBaseUrl().
     */
    @Override
    public INetwork setBaseUrl(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false,
                "setBaseUrl(String)", new Class[]{String.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setBaseUrl(baseUrl);
        return this;
    }

    /**
     * Builds the header string through the registered CommonHeaderInterceptor, passing headerMap
     * on to it. Requires useCommonHeader, setCommonHeaders or useDefaultConfig to have run, since
     * only they create the interceptor.
     */
    @Override
    public String getHeaderInfo(Map<String, Object> headerMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headerMap}, this, changeQuickRedirect, false,
                "getHeaderInfo(Map)", new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.commonHeaderInterceptor.buildHeaders(headerMap);
    }

    @Override
    public String getHeaderInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getHeaderInfo()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The cast to Map selects buildHeaders(Map) and passes null in place of a caller-supplied
        // map.
        return this.commonHeaderInterceptor.buildHeaders((Map) null);
    }

    /**
     * Deprecated no-op: the map is ignored, there is no PatchProxy check, and this is returned
     * unchanged. Common headers go through setCommonHeaders.
     */
    @Override
    @Deprecated
    public INetwork setHeaders(Map<String, String> headers) {
        return this;
    }

    /**
     * Looks the IBBNetwork up again by instanceKey on every call, instead of reading the network
     * field, and lets it build the service proxy.
     */
    @Override
    public <T> T create(Class<T> service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false,
                "create(Class)", new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return createNetwork(this.instanceKey).create(service);
    }

    /**
     * Same lookup as create(Class), but the service is built on the given OkHttpClient.
     */
    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service, client}, this, changeQuickRedirect, false,
                "create(Class,OkHttpClient)", new Class[]{Class.class, OkHttpClient.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return createNetwork(this.instanceKey).create(service, client);
    }

    @Override
    public INetwork followRedirects(boolean followRedirects) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays Boolean.TYPE. The other boolean setters do the same.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "followRedirects(boolean)", new Class[]{Boolean.TYPE},
                INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // useReDirect calls this with false before it adds its RedirectInterceptor.
        this.network.followRedirects(followRedirects);
        return this;
    }

    /**
     * Forwarded separately from followRedirects. useReDirect changes only followRedirects and
     * leaves this switch as it is.
     */
    @Override
    public INetwork followSslRedirects(boolean followRedirects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "followSslRedirects(boolean)", new Class[]{Boolean.TYPE},
                INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.followSslRedirects(followRedirects);
        return this;
    }

    /**
     * The flag is stored in the wrapped network, and isDebug reads it back from there, not from a
     * field here.
     */
    @Override
    public INetwork setDebug(boolean debug) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "setDebug(boolean)", new Class[]{Boolean.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setDebug(debug);
        return this;
    }

    /**
     * Log switch, forwarded independently of setDebug.
     */
    @Override
    public INetwork setLog(boolean log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(log ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "setLog(boolean)", new Class[]{Boolean.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setLog(log);
        return this;
    }

    /**
     * Network interceptors are registered separately from addInterceptor. None of the use* helpers
     * here register one.
     */
    @Override
    public INetwork addNetworkInterceptor(Interceptor interceptor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false,
                "addNetworkInterceptor(Interceptor)", new Class[]{Interceptor.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.addNetworkInterceptor(interceptor);
        return this;
    }

    /**
     * useCache, useCommonHeader and useUrlValidation all register through this method, so a patch
     * on it affects them too. useReDirect bypasses it.
     */
    @Override
    public INetwork addInterceptor(Interceptor interceptor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false,
                "addInterceptor(Interceptor)", new Class[]{Interceptor.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.addInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork setConnectTimeout(long connectTimeout) {
        // The primitive long is boxed with new Long for the PatchProxy argument array.
        // useDefaultConfig passes 8 here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(connectTimeout)}, this, changeQuickRedirect,
                false, "setConnectTimeout(long)", new Class[]{Long.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setConnectTimeout(connectTimeout);
        return this;
    }

    @Override
    public INetwork setReadTimeout(long readTimeout) {
        // useDefaultConfig calls neither this nor setWriteTimeout. Only the connect timeout is
        // part of the standard setup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(readTimeout)}, this, changeQuickRedirect,
                false, "setReadTimeout(long)", new Class[]{Long.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setReadTimeout(readTimeout);
        return this;
    }

    @Override
    public INetwork setWriteTimeout(long writeTimeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(writeTimeout)}, this, changeQuickRedirect,
                false, "setWriteTimeout(long)", new Class[]{Long.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setWriteTimeout(writeTimeout);
        return this;
    }

    /**
     * useDefaultConfig points this at an "HttpCache" folder inside the app cache directory,
     * obtained from BBModuleManager.getContext().
     */
    @Override
    public INetwork setCacheDirectory(File cacheDirectory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheDirectory}, this, changeQuickRedirect, false,
                "setCacheDirectory(File)", new Class[]{File.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCacheDirectory(cacheDirectory);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getCacheDirectory()", new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        return this.network.getCacheDirectory();
    }

    @Override
    public INetwork setCacheMode(CacheMode cacheMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheMode}, this, changeQuickRedirect, false,
                "setCacheMode(CacheMode)", new Class[]{CacheMode.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCacheMode(cacheMode);
        return this;
    }

    @Override
    public INetwork setCacheTime(long cacheTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(cacheTime)}, this, changeQuickRedirect,
                false, "setCacheTime(long)", new Class[]{Long.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCacheTime(cacheTime);
        return this;
    }

    /**
     * A patched result arrives boxed, so it is unboxed from Long before it is returned.
     * getCacheMaxSize does the same.
     */
    @Override
    public long getCacheTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getCacheTime()", new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.network.getCacheTime();
    }

    /**
     * useDefaultConfig passes 104857600 here, which is 100 × 1024 × 1024.
     */
    @Override
    public INetwork setCacheMaxSize(long maxSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(maxSize)}, this, changeQuickRedirect, false,
                "setCacheMaxSize(long)", new Class[]{Long.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public long getCacheMaxSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getCacheMaxSize()", new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.network.getCacheMaxSize();
    }

    /**
     * The int is boxed with new Integer for the PatchProxy argument array.
     */
    @Override
    public INetwork setCacheVersion(int cacheVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cacheVersion)}, this, changeQuickRedirect,
                false, "setCacheVersion(int)", new Class[]{Integer.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public INetwork setCacheDiskConverter(IDiskConverter converter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converter}, this, changeQuickRedirect, false,
                "setCacheDiskConverter(IDiskConverter)", new Class[]{IDiskConverter.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCacheDiskConverter(converter);
        return this;
    }

    @Override
    public INetwork setCookie(boolean hasCookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasCookie ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "setCookie(boolean)", new Class[]{Boolean.TYPE}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCookie(hasCookie);
        return this;
    }

    /**
     * This overload also hands a SharedPreferences to the wrapped network's cookie setting. The
     * one-argument form passes only the flag.
     */
    @Override
    public INetwork setCookie(boolean hasCookie, SharedPreferences sharedPreferences) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Byte(hasCookie ? (byte) 1 : (byte) 0), sharedPreferences}, this,
                changeQuickRedirect, false, "setCookie(boolean,SharedPreferences)",
                new Class[]{Boolean.TYPE, SharedPreferences.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setCookie(hasCookie, sharedPreferences);
        return this;
    }

    /**
     * Answers from the wrapped network rather than from a field here.
     */
    @Override
    public boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isDebug()",
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.network.isDebug();
    }

    /**
     * The encryption choice is held only by the wrapped network, and getEncryptTypeEnum reads it
     * back from there.
     */
    @Override
    public INetwork setEncryptType(EncryptTypeEnum encryptType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptType}, this, changeQuickRedirect, false,
                "setEncryptType(EncryptTypeEnum)", new Class[]{EncryptTypeEnum.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        this.network.setEncryptType(encryptType);
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptTypeEnum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getEncryptTypeEnum()", new Class[0], EncryptTypeEnum.class);
        if (result.isSupported) {
            return (EncryptTypeEnum) result.result;
        }
        return this.network.getEncryptTypeEnum();
    }

    /**
     * Applies the standard setup in a fixed order: client redirects off plus RedirectInterceptor,
     * then CacheInterceptor, the default SSL factory and hostname verifier, the shared
     * CommonHeaderInterceptor and HttpsUrlInterceptor. It then sets the cache folder, a cache
     * limit of 104857600, a connect timeout of 8 and the project base URL. A second call
     * constructs and registers new redirect, cache and URL interceptors, while the common header
     * interceptor is reused.
     */
    @Override
    public INetwork useDefaultConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "useDefaultConfig()", new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // Each step returns this, or whatever INetwork a patch returned, and the chain continues
        // on that returned object.
        useReDirect().useCache().setSslSocketFactory().hostnameVerifier().useCommonHeader().useUrlValidation().setCacheDirectory(new File(BBModuleManager.getContext().getCacheDir(), "HttpCache")).setCacheMaxSize(104857600L).setConnectTimeout(8L).setBaseUrl(ProjectUtil.getBaseUrl());
        return this;
    }

    @Override
    public INetwork useCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "useCache()",
                new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // A new CacheInterceptor is built on every call. There is no guard here like the one in
        // useCommonHeader.
        addInterceptor(new CacheInterceptor());
        return this;
    }

    @Override
    public INetwork useCommonHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "useCommonHeader()", new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // This guard keeps a single CommonHeaderInterceptor per instance, so repeat calls, for
        // example useDefaultConfig followed by setCommonHeaders, do not register it twice.
        if (this.commonHeaderInterceptor != null) {
            return this;
        }
        // Stored before it is registered, so that getHeaderInfo and setCommonHeaders act on the
        // same object that is handed to addInterceptor.
        this.commonHeaderInterceptor = new CommonHeaderInterceptor();
        addInterceptor(this.commonHeaderInterceptor);
        return this;
    }

    @Override
    public INetwork setCommonHeaders(InitCommonHeaderCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "setCommonHeaders(InitCommonHeaderCallback)", new Class[]{InitCommonHeaderCallback.class},
                INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // Creates and registers the interceptor if none exists yet, so this can be called before
        // or after useCommonHeader.
        if (this.commonHeaderInterceptor == null) {
            useCommonHeader();
        }
        // The callback is stored on this instance's interceptor. NetworkManager.init instead hands
        // its callback to CommonHeaderUtil.
        this.commonHeaderInterceptor.setHeaderCallback(callback);
        return this;
    }

    @Override
    public INetwork useReDirect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "useReDirect()",
                new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // Turns off the client's own redirect following before RedirectInterceptor is added.
        followRedirects(false);
        // Added straight to the wrapped network, not through this.addInterceptor, so a patch on
        // addInterceptor does not see this interceptor.
        this.network.addInterceptor(new RedirectInterceptor());
        return this;
    }

    @Override
    public INetwork useUrlValidation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "useUrlValidation()", new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        // Builds a new HttpsUrlInterceptor on each call and registers it through addInterceptor.
        addInterceptor(new HttpsUrlInterceptor());
        return this;
    }
}
