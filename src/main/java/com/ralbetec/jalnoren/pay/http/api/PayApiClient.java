/*
 * Builds and caches two Retrofit clients for the world pay server and maps fixed endpoint paths to
 * absolute URLs. The two clients share one OkHttp setup and differ only in the body converter.
 * Each getApi or getScalarApi call first resolves the base URL again and drops both caches when it
 * has changed, so a new setting takes effect on the next call. The URL helpers resolve the base on
 * every call through the current Application, independently of the cached clients.
 */
package com.ralbetec.jalnoren.pay.http.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.network.HttpClient;
import com.ralbetec.jalnoren.pay.http.channel.LoggingInterceptor;
import com.ralbetec.jalnoren.pay.http.crypto.UrlNormalizeInterceptor;
import com.ralbetec.jalnoren.pay.http.model.OrderInfoBean;
import com.ralbetec.jalnoren.pay.http.model.OrderStatusResponse;
import com.ralbetec.jalnoren.pay.http.model.PayConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.model.PaymentChannelListBean;
import com.ralbetec.jalnoren.pay.internal.UIUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Client of the "world" pay server. Its base URL is a setting: system property
 * jalnoren.pay.baseUrl, else meta-data JALNOREN_PAY_BASE_URL, else http://127.0.0.1:8080/.
 */
public class PayApiClient {
    public static final String BASE_URL_PROPERTY = "jalnoren.pay.baseUrl";
    public static final String BASE_URL_META = "JALNOREN_PAY_BASE_URL";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    /**
     * Lazily built caches, touched only inside getApi and getScalarApi. Both are static
     * synchronized and so share one class-wide lock, which means a check, reset and build never
     * interleave across threads.
     */
    private static WorldPayApi api;
    private static WorldPayApi scalarApi;
    /**
     * Base URL the caches belong to; null until the first getter call, so that call always clears
     * and builds.
     */
    private static String apiBaseUrl;

    public interface WorldPayApi {
        @POST
        Call<PaymentChannelListBean> getPayChannel(@Url String url, @Body RequestBody body);

        @POST
        Call<OrderInfoBean> createOrder(@Url String url, @Body RequestBody body);

        @POST
        Call<OrderStatusResponse> checkOrder(@Url String url, @Body RequestBody body);

        @POST
        Call<PayConfirmResponseBean> confirmPay(@Url String url, @Body RequestBody body);

        @POST
        Call<String> isDelivered(@Url String url, @Body RequestBody body);

        @POST
        Call<String> payHuawei(@Url String url, @Body RequestBody body);

        @POST
        Call<String> restorePurchase(@Url String url, @Body RequestBody body);

        @POST
        Call<String> createLianyunOrder(@Url String url, @Body RequestBody body);
    }

    public static synchronized WorldPayApi getApi(Context context) {
        checkBaseUrl(context);
        if (api == null) {
            api = build(context, false);
        }
        return api;
    }

    public static synchronized WorldPayApi getScalarApi(Context context) {
        checkBaseUrl(context);
        if (scalarApi == null) {
            scalarApi = build(context, true);
        }
        return scalarApi;
    }

    /**
     * The clients are rebuilt when the base URL setting changes.
     */
    private static void checkBaseUrl(Context context) {
        String url = getBaseUrl(context);
        // Both caches are cleared together even when only one is requested; the other rebuilds
        // lazily on its own next getter call.
        if (!url.equals(apiBaseUrl)) {
            apiBaseUrl = url;
            api = null;
            scalarApi = null;
        }
    }

    private static WorldPayApi build(Context context, boolean scalar) {
        // OkHttp application interceptors run in the order added, so the logger sees the request
        // after UrlNormalizeInterceptor has run. newBuilder keeps the settings of
        // HttpClient.RECORDED and replaces only the connect timeout, with 8 seconds.
        OkHttpClient client = HttpClient.RECORDED.newBuilder()
                .addInterceptor(new UrlNormalizeInterceptor())
                .addInterceptor(new LoggingInterceptor(0))
                .connectTimeout(8L, TimeUnit.SECONDS)
                .build();
        // getBaseUrl always returns a value ending in '/', which Retrofit requires of a base URL
        // that has a path.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(context))
                .addConverterFactory(scalar ? ScalarsConverterFactory.create() : GsonConverterFactory.create())
                .client(client)
                .build()
                .create(WorldPayApi.class);
    }

    /**
     * A null context falls back to the current Application; if that is also null, only the
     * property or the default remain. An empty property counts as unset. Example: meta-data
     * 'h/api' comes back as 'h/api/', while 'h/api/' is kept as is.
     */
    static String getBaseUrl(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (context == null) {
            context = UIUtil.getCurApplication();
        }
        if (TextUtils.isEmpty(url) && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                url = info.metaData != null ? info.metaData.getString(BASE_URL_META) : null;
            } catch (Exception e) {
                // Any failure in the manifest lookup, such as the package not being found, drops
                // to the default instead of propagating.
                url = null;
            }
        }
        return TextUtils.isEmpty(url) ? DEFAULT_BASE_URL : (url.endsWith("/") ? url : url + "/");
    }

    /**
     * Joins with no separator and relies on the trailing slash: base 'h/' plus 'Order/Pay/confirm'
     * gives 'h/Order/Pay/confirm'.
     */
    private static String url(String path) {
        return getBaseUrl(null) + path;
    }

    public static String getChannelListUrl() {
        return url("Channel/AppPayment/getList");
    }

    public static String getOrderFlagUrl() {
        return url("Order/Pay/createOrder");
    }

    public static String getInAppOrderUrl() {
        return url("Order/InApp/createOrder");
    }

    public static String getAppletPrepayUrl() {
        return url("Order/Applet/prepay");
    }

    public static String getInAppletPrepayUrl() {
        return url("Order/InApp/appletPrepay");
    }

    public static String getOrderConfirmUrl() {
        return url("Order/Pay/confirm");
    }

    public static String getCheckOrderFlagUrl() {
        return url("Order/Pay/checkOrder");
    }

    public static String getCheckInAppOrderUrl() {
        return url("Order/InApp/checkOrder");
    }

    public static String getCheckOrderUrl() {
        return url("Order/Restore/check");
    }

    public static String getConfirmOrderUrl() {
        return url("Order/Notify/status");
    }

    public static String getPayHwUrl() {
        return url("Order/Huawei/pay");
    }

    public static String getCreateOrderUrl() {
        return url("Order/Lianyun/createOrder");
    }
}
