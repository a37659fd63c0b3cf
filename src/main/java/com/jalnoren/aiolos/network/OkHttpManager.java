/*
 * Owns the single OkHttpClient used for SDK requests and the helpers that post through it. The
 * constructor builds the client with config timeouts, TLS from AiolosCore's trust managers, a
 * persistent cookie jar, a hostname check and two interceptors. The second interceptor adds
 * User-Agent, ClientHeaderInfo from HeaderBuilder and a fresh Request-ID to every call, and swaps
 * the URL of action endpoints for a signed one. The post methods only build requests and enqueue
 * them asynchronously, so results arrive through the caller's Callback.
 */
package com.jalnoren.aiolos.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.net.interceptor.HttpsRedirectInterceptor;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.EncodedString;
import com.jalnoren.aiolos.util.LogUtil;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import lombok.SneakyThrows;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * 描述：okhttp 封装
 * <p>
 */
public class OkHttpManager {

    /**
     * Created eagerly, so initClient runs at class load and needs AiolosCore's application and trust
     * managers to be ready by then.
     */
    private static final OkHttpManager instance = new OkHttpManager();
    /**
     * Replaced whenever initClient runs; calls made afterwards use the new client.
     */
    private OkHttpClient client;
    /**
     * Built on first use by getUserAgent and then reused for every request.
     */
    private String userAgent;
    /**
     * Passed to HeaderBuilder on each request; while it is null HeaderBuilder falls back to
     * AiolosCore's application.
     */
    private Context context;

    /**
     * Hosts listed here fail hostname verification; as declared the list has no entries, so the
     * platform verifier alone decides.
     */
    private static String[] blockedHosts = {};

    private OkHttpManager() {
        initClient();
    }

    public static synchronized OkHttpManager getInstance() {
        return instance;
    }

    private String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            initUserAgent();
        }
        return userAgent;
    }

    private void initUserAgent() {
        String packageName = AiolosConfig.packageName;
        String versionName = AiolosConfig.versionName;

        String model = "model";
        try {
            // The model is URL-encoded so spaces cannot break the header, for example "Pixel 7"
            // becomes "Pixel+7"; on failure the placeholder "model" stays.
            model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(model)) model = "model";
        String buildVersion = android.os.Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(buildVersion)) buildVersion = "buildVersion";
        String countryStr = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(countryStr)) countryStr = "country";

        // For example package "pkg", version "1.0", model "Pixel+7", release "13" and country "US"
        // give "pkg/1.0(Pixel+7;android 13;US)".
        userAgent = packageName + "/" + versionName + "(" + model + ";" + "android " + buildVersion + ";" + countryStr + ")";
        LogUtil.error("User-Agent = " + userAgent);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void initClient() {
        // Timeouts are read from the config at build time and counted in seconds;
        // HttpsRedirectInterceptor is added first, so it runs before the header interceptor.
        client = new OkHttpClient.Builder()
                .connectTimeout(AiolosConfig.getConfig().getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(AiolosConfig.getConfig().getWriteTimeout(), TimeUnit.SECONDS)
                .readTimeout(AiolosConfig.getConfig().getReadTimeout(), TimeUnit.SECONDS)
                .sslSocketFactory(createSslSocketFactory())
                .cookieJar(createCookieJar())
                .hostnameVerifier(createHostnameVerifier())
                .addInterceptor(new HttpsRedirectInterceptor())
                .addInterceptor(new Interceptor() {
                    // SneakyThrows lets the IOException from chain.proceed pass through, since
                    // this override declares no checked exceptions.
                    @SneakyThrows
                    @Override
                    public Response intercept(Chain chain) {
                        // A new UUID per call is sent as Request-ID.
                        String uuid = DeviceInfo.generateUuid();
                        final Request request = chain.request();
                        String url = request.url().toString();
                        LogUtil.error("cur url = " + url);
                        String requestHeader = "";
                        // If encoding the header throws, the request still goes out with an empty
                        // ClientHeaderInfo.
                        try {
                            requestHeader = HeaderBuilder.encodeHeader(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // addHeader appends rather than replaces, so a header already present
                        // under the same name would be sent twice.
                        Request.Builder builder = request.newBuilder()
                                .url(url)
                                .addHeader("User-Agent", getUserAgent())
                                .addHeader("ClientHeaderInfo", requestHeader)
                                .addHeader("Request-ID", uuid);
                        // Only action endpoints are rewritten; ApiUrls.signUrl receives the
                        // encoded header and the original request.
                        if (isActionUrl(url)) {
                            String newUrl = ApiUrls.signUrl(requestHeader, request);
                            LogUtil.error("end url = " + newUrl);
                            builder.url(newUrl);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    /**
     * 判断是否需要重写请求地址
     */
    private boolean isActionUrl(String url) {
        boolean isValidate = false;
        // Matching is by substring anywhere in the URL, so longer paths or query strings
        // containing these fragments also match.
        if (url.contains("ActionData/DeviceInit")
                || url.contains("ActionData/Register")
                || url.contains("ActionData/Token")
                || url.contains("ActionData/LoginAction")
                || url.contains("ActionData/UpdateTag")) isValidate = true;
        return isValidate;
    }

    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Uses the trust managers from AiolosCore. Any failure aborts client construction by
            // throwing.
            SSLContext sc = SSLContext.getInstance("SSL");
            // Any exception here is rethrown as a RuntimeException, so it surfaces during class
            // initialization when the eager instance is created.
            sc.init(null, AiolosCore.getInstance().getTrustManagers(), new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return ssfFactory;
    }

    /**
     * 校验主机名，拒绝 blockedHosts 中的主机
     */
    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // An empty hostname is rejected; otherwise the host must be outside blockedHosts
                // and also pass the platform default verifier.
                if (TextUtils.isEmpty(hostname)) {
                    return false;
                }
                List<String> hostnamesToBlock = Arrays.asList(blockedHosts);
                // 如果包含在需要限制的hosts中，则直接返回false
                return !hostnamesToBlock.contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * 创建一个cookieJar对象
     *
     * @return PersistentCookieJar
     */
    private PersistentCookieJar createCookieJar() {
        LogUtil.error("设置cookiejar");

        Application application = AiolosCore.getInstance().getApplication();
        // Cookies are held in memory by SetCookieCache and persisted to SharedPreferences, so they
        // survive process restarts.
        PersistentCookieJar cookieJar = new PersistentCookieJar(application, new SetCookieCache(), new SharedPrefsCookiePersistor(application));
        return cookieJar;
    }

    public void postForm(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null or empty params produce an empty form body; the interceptor still adds the standard
        // headers.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        client.newCall(request).enqueue(callback);
    }

    public void postEncryptedBody(String url, String json, Callback callback) {
        try {
            String encryptedBody = json;
            // Uses the same flag and key as header encryption; the result is posted as an
            // octet-stream body.
            if (AiolosConfig.getConfig().isEnCodeRequestData()) {
                encryptedBody = AesCrypto.encrypt(json, EncodedString.decodeValue());
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), encryptedBody);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postFormWithHeader(String url, Map<String, String> params, Callback callback, String header) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .addHeader("sve", header)
                .url(url)
                .post(builder.build())
                .build();

        client.newCall(request).enqueue(callback);
    }
}
