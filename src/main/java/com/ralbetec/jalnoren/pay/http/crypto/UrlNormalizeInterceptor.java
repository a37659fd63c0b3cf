/*
 * Rewrites each outgoing OkHttp request so that runs of slashes in the URL after the scheme
 * collapse to one, then passes it down the chain. The query and fragment are kept as they are. The
 * request's other properties carry over through newBuilder.
 */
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
         String rest = fullUrl.substring(prefix.length());
         int end = rest.indexOf('?');
         int hash = rest.indexOf('#');
         // The part to collapse ends at whichever of '?' or '#' comes first. With neither present,
         // it runs to the end of the string.
         if (end < 0 || (hash >= 0 && hash < end)) {
            end = hash;
         }
         if (end < 0) {
            end = rest.length();
         }
         builder.append(rest.substring(0, end).replaceAll("/+", "/"));
         builder.append(rest.substring(end));
         return chain.proceed(request.newBuilder().url(builder.toString()).build());
      }
   }
}
