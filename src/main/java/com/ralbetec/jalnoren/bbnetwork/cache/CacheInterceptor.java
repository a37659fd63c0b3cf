/*
 * Implements a conditional-response cache for OkHttp requests, keyed by the full URL plus a
 * request signature from CacheKeys. Before a request is sent, addClientMd5Header attaches the
 * stored ClientMd5 for that key. When the response arrives, interceptResponse compares the
 * server's ServiceMd5 header with that value. It then either substitutes the locally cached body
 * or reads the fresh body and stores it in the background. Both methods read the shared
 * CacheManager singleton, and a key has a ClientMd5 only after an earlier response for it was
 * saved.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

public class CacheInterceptor {

    private static CacheInterceptor INSTANCE = new CacheInterceptor();

    private CacheInterceptor() {

    }

    public static CacheInterceptor getInstance() {
        return INSTANCE;
    }


    /**
     * Returns the request unchanged when no entry exists for this URL and signature, so a first
     * request carries no ClientMd5 header.
     */
    public Request addClientMd5Header(Request request) {
        if (request == null || request.url() == null) {
            return request;
        }
        String fullUrl = request.url().toString();
        String paramMd5 = CacheKeys.computeRequestSign(request);
        if (CacheManager.getInstance().contains(fullUrl, paramMd5)) {
            LogUtil.e("====接口缓存====", "===添加头部信息===ClientMd5："
                    + CacheManager.getInstance().getClientMd5(fullUrl, paramMd5)
                    + " ==请求Url：" + fullUrl + " ==请求参数md5:" + paramMd5);
            request = request.newBuilder().addHeader("ClientMd5",
                    CacheManager.getInstance().getClientMd5(fullUrl, paramMd5))
                    .build();
        }
        return request;
    }

    public Response interceptResponse(Response response) {
        if (response == null || response.request() == null
                || response.request().url() == null) {
            return response;
        }
        // Without a ServiceMd5 header the response passes through untouched and nothing is cached.
        String serverMd5 = response.header("ServiceMd5");
        if (TextUtils.isEmpty(serverMd5)) {
            return response;
        }
        String fullUrl = response.request().url().toString();
        String paramMd5 = CacheKeys.computeRequestSign(response.request());
        // getClientMd5 yields "" when there is no entry; since serverMd5 is non-empty here, an
        // uncached key always falls to the else branch and gets stored.
        String clientMd5 = CacheManager.getInstance().getClientMd5(fullUrl, paramMd5);
        LogUtil.e("====接口缓存====", "===请求的url：" + fullUrl
                +"===客户端缓存md5:" + clientMd5 + "===服务端缓存md5:" + serverMd5);
        if (serverMd5.equals(clientMd5)) {
            MediaType mediaType = response.body().contentType();
            String result = CacheFacade.getInstance().get(fullUrl, paramMd5);
            LogUtil.e("====接口缓存====", "===获取本地缓存url："
                    + fullUrl + " 接口内容为：" + result);
            // The cached string replaces the network body but keeps the network content type.
            ResponseBody body = ResponseBody.create(mediaType, result);
            response.body().close();
            response = response.newBuilder().body(body).build();
            if (BBHelper.isDebugApp()) {
                String logContent = "请求Url为:" + fullUrl + "\n";
                logContent += "请求参数为：" + CacheKeys.describeFormBody(response.request()) + "\n";
                logContent += "接口缓存数据为：" + result + "\n";
                LogUtil.i(logContent);
            }
            return response;
        } else {
            if (!(response.body() instanceof RealResponseBody)) {
                return response;
            }
            String serviceResultContent = "";
            try {
                // Reading byteStream consumes the network body, which is why a new body built from
                // the same string is returned below.
                InputStream stream = response.body().byteStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int len = -1;
                while((len = stream.read(temp)) != -1){
                    buffer.write(temp, 0, len);
                }
                serviceResultContent = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return response;
            }
            LogUtil.e("====接口缓存====", "===新增接口拦截url:" + fullUrl
                    + " paramMd5：" + paramMd5 + " serviceResultContent:"
                    + serviceResultContent);
            String finalServiceResultContent = serviceResultContent;
            // Saving is handed to ThreadManager; the lambda needs the effectively final copy of
            // the content.
            ThreadManager.run(() -> saveToCache(fullUrl, paramMd5, finalServiceResultContent));
            ResponseBody body = ResponseBody.create(response.body().contentType(),
                    serviceResultContent);
            return response.newBuilder().body(body).build();
        }
    }

    /**
     * CacheManager.update writes only when an entry already exists for the key, so keys not yet
     * contained go through CacheFacade.put first.
     */
    private static void saveToCache(String fullUrl, String paramMd5, String result) {
        if (!CacheManager.getInstance().contains(fullUrl, paramMd5)) {
            CacheFacade.getInstance().put(fullUrl, paramMd5);
        }
        CacheManager.getInstance().update(fullUrl, paramMd5, result);
    }


}
