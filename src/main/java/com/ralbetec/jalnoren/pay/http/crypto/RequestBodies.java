/*
 * Builds OkHttp JSON request bodies and rewrites URLs before requests are sent. toJsonBody
 * serialises any object with a fresh Gson instance, and toRequestBody wraps a ready JSON string.
 * Both use the same UTF-8 JSON media type. Each method checks PatchProxy first.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static RequestBody toJsonBody(Object body) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, (Object)null, changeQuickRedirect, true, "a(Object)", new Class[]{Object.class}, RequestBody.class);
      if (proxyResult.isSupported) {
         return (RequestBody)proxyResult.result;
      } else {
         MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
         // A new Gson with default settings is built per call, so null fields are left out and no
         // custom type adapters apply.
         return RequestBody.create(mediaType, (new Gson()).toJson(body));
      }
   }

   public static RequestBody toRequestBody(String json) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, (Object)null, changeQuickRedirect, true, "a(String)", new Class[]{String.class}, RequestBody.class);
      if (proxyResult.isSupported) {
         return (RequestBody)proxyResult.result;
      } else {
         MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
         return RequestBody.create(mediaType, json);
      }
   }

   // Upgrades plain http URLs of the app's own hosts to https.
   public static String toHttps(String url) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, (Object)null, changeQuickRedirect, true, "b(String)", new Class[]{String.class}, String.class);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         // The substring test looks at the whole URL, including the path and query, not only the
         // host. Only the first "http:" is replaced. Empty, null, https or non-matching URLs come
         // back unchanged.
         return !TextUtils.isEmpty(url) && url.startsWith("http:")
               && (url.contains("toy-train") || url.contains("toytrain") || url.contains("play42"))
               ? url.replaceFirst("http:", "https:") : url;
      }
   }
}
