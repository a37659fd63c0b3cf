/*
 * Builds string cache keys for network requests by joining a URL path with the request's
 * parameters, so that identical requests map to the same key. The POST variants add the body as
 * JSON from a shared Gson instance. The GET variants add a TreeMap's text form, which lists
 * entries in sorted key order. Every method first asks the Robust PatchProxy whether an installed
 * patch handles the call, and returns that patch's result if so. Each key that gets built is
 * logged through L.e before it is returned.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.util.L;

import java.util.TreeMap;

public class CacheKeyGenerator {

    /**
     * Separator between the path and the parameter part. One trailing separator is removed from
     * paths, so "list/" and "list" produce the same key.
     */
    private static final String SUFFIX="/";
    // Robust hot-patch redirect; when a patch is installed the methods below are replaced by it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all key builders and re-created if it is ever null.
     */
    private static Gson sGson = new Gson();


    public static String getDefaultCacheKey(String url, String bodyString, Object bodyObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, bodyString, bodyObj}, null, changeQuickRedirect, true,
                "getDefaultCacheKey(String,String,Object)", new Class[]{String.class, String.class, Object.class}, String.class);

        if (proxy.isSupported) return (String) proxy.result;

        // url becomes the base and bodyString becomes the path joined to it by the three-argument
        // POST builder.
        return getDefaultCacheKeyForPost(url, bodyString, bodyObj);
    }

    public static String getDefaultCacheKeyForPost(String url, Object bodyObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, bodyObj}, null, changeQuickRedirect, true,
                "getDefaultCacheKeyForPost(String,Object)", new Class[]{String.class, Object.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // A null or empty url yields "" (no key), even when a body is given.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Both branches append url; the else branch then drops exactly one trailing "/".
        if (!url.endsWith(SUFFIX)) {
            stringBuilder.append(url);
        } else {
            stringBuilder.append(url);
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (bodyObj != null) {
            if (sGson == null) {
                sGson = new Gson();
            }
            stringBuilder.append(SUFFIX);
            // The key embeds the whole JSON text, so two bodies share a key only when their JSON
            // output is identical.
            stringBuilder.append(sGson.toJson(bodyObj));
        }
        L.e("CacheKeyGenerator","Generate cache key="+stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Example: baseUrl "base/", url "/list/" and a body gives "base" + "/" + "list" + "/" + JSON,
     * that is "base/list/{...}".
     */
    public static String getDefaultCacheKeyForPost(String baseUrl, String url, Object bodyObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl, url, bodyObj}, null, changeQuickRedirect, true,
                "getDefaultCacheKeyForPost(String,String,Object)", new Class[]{String.class, String.class, Object.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        // Only url is checked for emptiness; baseUrl must be non-null because endsWith is called
        // on it.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl);
        if (!baseUrl.endsWith(SUFFIX)) {
            stringBuilder.append(SUFFIX);
        }
        // Strips one leading "/" so that the join with baseUrl leaves exactly one separator.
        if (url.startsWith(SUFFIX)) {
            url = url.substring(1);
        }
        if (!url.endsWith(SUFFIX)) {
            stringBuilder.append(url);
        } else {
            stringBuilder.append(url);
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (bodyObj != null) {
            if (sGson == null) {
                sGson = new Gson();
            }
            stringBuilder.append(SUFFIX);
            stringBuilder.append(sGson.toJson(bodyObj));
        }
        L.e("CacheKeyGenerator","Generate cache key="+stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * treeMap must be non-null. An empty map adds nothing, so the key is the trimmed path alone.
     */
    public static String getDefaultCacheKeyForGet(String bodyString, TreeMap treeMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bodyString, treeMap}, null, changeQuickRedirect, true,
                "getDefaultCacheKeyForGet(String,TreeMap)", new Class[]{String.class, TreeMap.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        if (TextUtils.isEmpty(bodyString)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!bodyString.endsWith(SUFFIX)) {
            stringBuilder.append(bodyString);
        } else {
            stringBuilder.append(bodyString);
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (!treeMap.isEmpty()) {
            stringBuilder.append(SUFFIX);
            // Appends the TreeMap's toString, for example "path/{a=1, b=2}". Because the entries
            // are sorted, insertion order does not change the key.
            stringBuilder.append(treeMap);
        }
        L.e("CacheKeyGenerator","Generate cache key="+stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Joins baseUrl and bodyString exactly as the three-argument POST builder does, then appends
     * the sorted map text in place of JSON.
     */
    public static String getDefaultCacheKeyForGet(String baseUrl, String bodyString, TreeMap treeMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl, bodyString, treeMap}, null, changeQuickRedirect, true,
                "getDefaultCacheKeyForGet(String,String,TreeMap)", new Class[]{String.class, String.class, TreeMap.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;

        if (TextUtils.isEmpty(bodyString)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl);
        if (!baseUrl.endsWith(SUFFIX)) {
            stringBuilder.append(SUFFIX);
        }
        if (bodyString.startsWith(SUFFIX)) {
            bodyString = bodyString.substring(1);
        }
        if (!bodyString.endsWith(SUFFIX)) {
            stringBuilder.append(bodyString);
        } else {
            stringBuilder.append(bodyString);
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (!treeMap.isEmpty()) {
            stringBuilder.append(SUFFIX);
            stringBuilder.append(treeMap);
        }
        L.e("CacheKeyGenerator","Generate cache key="+stringBuilder.toString());
        return stringBuilder.toString();
    }


}
