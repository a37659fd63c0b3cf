/*
 * Lazily creates one shared Retrofit instance and PayApi service, both behind double-checked
 * locking on volatile fields, over a single OkHttpClient. Every request first passes an
 * interceptor that rewrites the URL through RequestBodies.toHttps, attaches the encrypted
 * client-info header and follows one 301 or 302 by hand, then goes through the URL normalizer and
 * the logger. The static URL helpers pick beta or production hosts from the debug flag of the
 * config held by PayHttpManager.
 */
package com.ralbetec.jalnoren.pay.http.character;

import android.content.Context;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.channel.LoggingInterceptor;
import com.ralbetec.jalnoren.pay.http.crypto.RequestBodies;
import com.ralbetec.jalnoren.pay.http.crypto.SslUtil;
import com.ralbetec.jalnoren.pay.http.crypto.UrlNormalizeInterceptor;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayApiClient {
    /**
     * Both are volatile so a thread that sees a non-null value outside the lock also sees a fully
     * built object.
     */
    private static volatile PayApi apiService;
    private static volatile Retrofit retrofit;

    /**
     * Only the first caller's context is used; later contexts are ignored once retrofit exists.
     */
    private static Retrofit buildRetrofit(Context context) {
        if (retrofit == null) {
            synchronized (PayApiClient.class) {
                if (retrofit == null) {
                    OkHttpClient okHttpClient = buildOkHttpClient(context);
                    // 构建Retrofit实例
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://appmange.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClient)
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Calls buildRetrofit while already holding the class lock; Java locks are reentrant, so the
     * nested synchronized block does not deadlock.
     */
    public static PayApi getApiService(Context context) {
        if (apiService == null) {
            synchronized (PayApiClient.class) {
                if (apiService == null) {
                    apiService = buildRetrofit(context).create(PayApi.class);
                }
            }
        }
        return apiService;
    }


    /**
     * The disk cache lives in "HttpCache" under the app cache dir, capped at 100 * 1024 * 1024 =
     * 104,857,600 bytes.
     */
    private static OkHttpClient buildOkHttpClient(Context context) {
        //缓存目录
        File httpCacheDirectory = new File(context.getCacheDir(), "HttpCache");
        //设置缓存目录
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        // Automatic redirects are off so that the first interceptor sees 301 and 302 responses
        // itself and resends them with the client-info header still attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .followRedirects(false)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String url = chain.request().url().toString();
                        url = RequestBodies.toHttps(url);
                        // 添加请求头部参数一些参数和clientInfo
                        String clientInfo = "";
                        try {
                            clientInfo = ClientInfoBuilder.buildClientInfo(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Request.Builder requestBuilder = chain.request().newBuilder()
                                .url(url)
                                .addHeader("client-info", clientInfo);
                        Request newRequest = requestBuilder.build();
                        Response response = chain.proceed(newRequest);
                        // 截获HTTP 301 302重定向
                        int code = response.code();
                        if (code == 301 || code == 302) {
                            // The Location header may be absent or relative; only a single
                            // redirect is followed.
                            String location = response.headers().get("Location");
                            // resolve handles relative locations against the sent URL and yields
                            // null for one it cannot parse; then, as with a missing header, the
                            // redirect response itself is returned.
                            HttpUrl target = location == null ? null : newRequest.url().resolve(location);
                            if (target != null) {
                                // The first response is closed before proceeding again so its
                                // connection is released.
                                response.close();
                                Request request = newRequest.newBuilder()
                                        .url(target)
                                        .build();
                                return chain.proceed(request);
                            }
                        }
                        return response;
                    }
                })
                .addInterceptor(new UrlNormalizeInterceptor())
                .addInterceptor(new LoggingInterceptor(1))
                .cache(cache) // 持久化缓存
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SslUtil.createSslSocketFactory())
                .hostnameVerifier(SslUtil.createHostnameVerifier())
                .connectTimeout(8L, TimeUnit.SECONDS)
                .build();
        // Caps concurrent asynchronous calls on this client at three; further enqueued calls wait
        // their turn.
        okHttpClient.dispatcher().setMaxRequests(3);
        return okHttpClient;
    }

    /**
     * 支付通道地址
     * @return
     */
    public static String getChannelBaseUrl() {
        PayHttpConfig payHttpConfig = PayHttpManager.getInstance().getHttpConfig();
        // The channel host is https, while getPaymentBaseUrl below uses http.
        return payHttpConfig.isDebug() ? "https://channel-beta.example/" : "https://channel.example/";
    }

    /**
     * 支付基础地址
     * @return
     */
    public static String getPaymentBaseUrl() {
        PayHttpConfig payHttpConfig = PayHttpManager.getInstance().getHttpConfig();
        return payHttpConfig.isDebug() ? "http://payment-beta.example/" : "http://payment.example/";
    }

    /**
     * 下单获取支付渠道
     * @return
     */
    public static String getPayListUrl(){
        return getPaymentBaseUrl()+"Channel/AppPayment/getList";
    }

    public static String getAccountBaseUrl() {
        PayHttpConfig payHttpConfig = PayHttpManager.getInstance().getHttpConfig();
        return payHttpConfig.isDebug() ? "https://account-beta.example/" : "https://account.example/";
    }

    /**
     * Built on the channel host, whereas getOrderConfirmUrl uses the account host.
     */
    public static String getVipOrderUrl(){
        return getChannelBaseUrl()+"order_vip";
    }

    public static String getOrderConfirmUrl(){
        return getAccountBaseUrl()+"order_confirm";
    }
}
