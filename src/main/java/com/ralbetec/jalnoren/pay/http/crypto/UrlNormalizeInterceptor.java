package com.ralbetec.jalnoren.pay.http.crypto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Collapses repeated slashes in the request URL after the scheme.
public class UrlNormalizeInterceptor implements Interceptor {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public Response intercept(Chain chain) throws IOException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "intercept(Interceptor$Chain)", new Class[]{Chain.class}, Response.class);
      if (proxyResult.isSupported) {
         return (Response)proxyResult.result;
      } else {
         Request request = chain.request();
         HttpUrl url = request.url();
         StringBuilder builder = new StringBuilder();
         builder.append(url.scheme());
         builder.append("://");
         String prefix = builder.toString();
         String fullUrl = url.toString();
         builder = new StringBuilder();
         builder.append(prefix);
         builder.append(fullUrl.replace(prefix, "").replaceAll("/+", "/"));
         return chain.proceed(request.newBuilder().url(builder.toString()).build());
      }
   }
}
