/*
 * Hooks OkHttp requests and responses into the interface cache. setCacheHeader sends the stored
 * content MD5 as a ClientMd5 header for a registered URL and parameter pair. disposeResponse
 * compares the server's ServiceMd5 header with that stored MD5: on a match it swaps the body for
 * the cached text; otherwise it reads the server body fully, returns a copy built from that text
 * and, on a ThreadManager task, registers the pair if needed and saves the content. Responses
 * without ServiceMd5 pass through unchanged.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

/**
 *
 *  网络拦截处理
 */

public class InterfaceNetworkCache {

    private static InterfaceNetworkCache interfaceNetworkCache = new InterfaceNetworkCache();


    private InterfaceNetworkCache() {
    }

    protected static InterfaceNetworkCache get() {
        return interfaceNetworkCache;
    }

    /**
     * 设置对应的请求头部
     */
    protected Request setCacheHeader(Request request) {
        // A null request or URL is passed back as given, with no header added.
        if (request == null || request.url() == null) {
            return request;
        }
        String requestUrl = request.url().toString();
        // The parameter MD5 is computed the same way in disposeResponse, so both sides look up the
        // same cache key.
        String paramVerifyMd5 = InterfaceCacheUtil.getParamVerifyMd5FromRequest(request);
        if (InterfaceMemoryCache.get().isInterfaceCacheUrl(requestUrl, paramVerifyMd5)) {
            LogUtil.e("====接口缓存====", "===添加头部信息===ClientMd5："+
                    InterfaceMemoryCache.get().getFileContentMd5FromUrlAndParamMd5(requestUrl, paramVerifyMd5)
                    +" ==请求Url："+requestUrl+" ==请求参数md5:"+paramVerifyMd5);
            // The header is added only when the pair is registered; an unknown pair goes out
            // without ClientMd5.
            request = request.newBuilder().addHeader("ClientMd5", InterfaceMemoryCache.get().getFileContentMd5FromUrlAndParamMd5(requestUrl, paramVerifyMd5)).build();
        }
        return request;
    }

    /**
     * 处理接口返回数据
     */
    protected Response disposeResponse(final Response response) {
        if (response == null || response.request() == null || response.request().url() == null) {
            return response;
        }
        // Only responses carrying a ServiceMd5 header take part in caching.
        String serviceMd5 = response.header("ServiceMd5");
        if (TextUtils.isEmpty(serviceMd5)) {
            return response;
        }
        final String url = response.request().url().toString();
        final String paramMd5= InterfaceCacheUtil.getParamVerifyMd5FromRequest(response.request());
        // For an unregistered pair this is "", which never equals the non-empty serviceMd5, so
        // such a response falls through to the else branch and gets cached.
        String fileContentMd5 = InterfaceMemoryCache.get().getFileContentMd5FromUrlAndParamMd5(url, paramMd5);
        LogUtil.e("====接口缓存====", "===请求的url："+url+"===客户端缓存md5:" + fileContentMd5 + "===服务端缓存md5:" + serviceMd5);
        //判断客户端和服务端返回的数据是否一致
        if (serviceMd5.equals(fileContentMd5)) {
            // The content type is read before the original body is closed, since the unread body
            // is discarded.
            MediaType mediaType = response.body().contentType();
            response.body().close();
            // Cached text is fetched through InterfaceCacheManger rather than the memory cache
            // directly.
            String cacheContent = InterfaceCacheManger.get().getInterfaceCacheContent(url, paramMd5);
            LogUtil.e("====接口缓存====", "===获取本地缓存url："+url+" 接口内容为：" + cacheContent);
            ResponseBody responseBody = ResponseBody.create(mediaType, cacheContent);
            Response newResponse = response.newBuilder().body(responseBody).build();
            // The request and cached data are logged only in debug builds.
            if (App.get().debug == true) {

                String requestStr = "请求Url为:" + url + "\n";
                requestStr += "请求参数为：" + InterfaceCacheUtil.getParamFromRequest(newResponse.request()) +
                        "\n";
                requestStr += "接口缓存数据为：" + cacheContent + "\n";
                LogUtil.ad(requestStr,1);
            }
            return newResponse;
        } else {
            //客户端和服务端缓存不一致就覆盖
            if (!(response.body() instanceof RealResponseBody)) {
                    return response;
            }
            //使用来自服务端的数据
            String serviceResultContentTmp = "";
            try {
                InputStream ins = response.body().byteStream();
                // 先收集全部字节再解码，避免多字节字符被缓冲区边界截断
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int type = 0;
                while ((type = ins.read(temp)) != -1) {
                    // Writes only the count of bytes actually read, so a short final read adds no
                    // stale bytes from the buffer.
                    buffer.write(temp, 0, type);
                }
                // Decodes the collected bytes with the platform default charset.
                serviceResultContentTmp = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // If reading fails, the original response is returned and nothing is cached.
                return response;
            }
            // Copied into a final local so the anonymous Runnable can capture it.
            final String serviceResultContent = serviceResultContentTmp;
            LogUtil.e("====接口缓存====", "===新增接口拦截url:" + url + " paramMd5：" + paramMd5+" serviceResultContent:"+serviceResultContent);
            //更新缓存
            ThreadManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    // Registration is checked inside the task, because the update below ignores a
                    // pair that is not yet registered.
                    if(!InterfaceMemoryCache.get().isInterfaceCacheUrl(url,paramMd5))
                    {
                        //如果本地不在缓存中，就添加
                        InterfaceCacheManger.get().addInterceptUrl(url,paramMd5);
                    }
                    InterfaceMemoryCache.get().updataInterfaceMemoryCache(url, paramMd5, serviceResultContent);
                }
            });

            // The original body has already been read, so the caller gets a fresh body built from
            // the same text.
            ResponseBody responseBody = ResponseBody.create(response.body().contentType(),serviceResultContent);
            Response newResponse = response.newBuilder().body(responseBody).build();
            return newResponse;
        }
    }
}
