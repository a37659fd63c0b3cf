/*
 * Derives the strings that identify cached data. A per-URL key is the MD5 of the URL plus a
 * suffix, and the cache file path is built on that key. A request signature is made by hashing
 * parameter values in sorted key order. computeRequestSign feeds a form request's fields into
 * computeParamSign, and buildCachePath reuses computeUrlKey, so path and entry share one key
 * format. describeFormBody renders the same fields as readable text. All methods are static and
 * first let PatchProxy supply a result.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 缓存路径、缓存key与请求参数签名的工具类
 */
public class CacheKeys {
    static public ChangeQuickRedirect changeQuickRedirect;

    public static String buildCachePath(String url, String suffix) {
        Object[] objArr = new Object[]{url, suffix};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(url)) {
            // An empty or null URL gives an empty path rather than the bare directory.
            return "";
        }
        String key = computeUrlKey(url, suffix);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The key is appended directly to CACHE_DIR; no separator is added here.
        return FileCache.CACHE_DIR + key;
    }

    //按key排序后拼接参数值并计算md5
    public static String computeParamSign(HashMap<String, Object> tempParams) {
        Object[] objArr = new Object[]{tempParams};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "do(HashMap)", new Class[]{HashMap.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (tempParams == null || tempParams.size() == 0) {
            return "";
        }

        // Sorting the keys makes the signature independent of HashMap iteration order: {b=2, a=1}
        // and {a=1, b=2} both hash the string "12".
        LinkedList<String> keyLinkedList = new LinkedList<String>();
        keyLinkedList.addAll(tempParams.keySet());
        Collections.sort(keyLinkedList);
        StringBuffer keys = new StringBuffer();
        Iterator<String> iterator = keyLinkedList.iterator();
        while (iterator.hasNext()) {
            Object resultItem = tempParams.get(iterator.next());
            // Null values are skipped and keys are never included. So {a="1", b="23"} and {a="12",
            // b="3"} both join to "123" and give the same signature.
            if (null == resultItem) {
                continue;
            }
            String valueList = resultItem.toString();
            keys.append(valueList);
        }
        String resultKeys = keys.toString();
        if (TextUtils.isEmpty(resultKeys)) {
            // The two empty results differ: "" for a null or empty map, but null when every value
            // was null or rendered as empty text.
            return null;
        }
        return MD5.md5(resultKeys);
    }

    //拼接FormBody的参数名和参数值
    public static String describeFormBody(Request request) {
        Object[] objArr = new Object[]{request};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "do(Request)", new Class[]{Request.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (request == null) {
            return "";
        } else if ("get".equals(request.method().toLowerCase(Locale.ENGLISH))) {
            return "";
        }
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (body instanceof FormBody) {
            FormBody tempBody = (FormBody) body;
            for (int i = 0; i < tempBody.size(); i++) {
                // Names and values appear in the URL-encoded form that FormBody stores.
                sb.append("[参数名：" + tempBody.encodedName(i) + "  参数值：" + tempBody.encodedValue(i) + "]");
            }
        }
        return sb.toString();
    }

    //缓存文件的key
    public static String computeUrlKey(String url, String md5) {
        Object[] objArr = new Object[]{url, md5};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "if(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fixMd5 = md5;
        // A null suffix counts as empty, so computeUrlKey(u, null) equals computeUrlKey(u, "").
        if (md5 == null) {
            fixMd5 = "";
        }
        // The suffix is appended raw after the URL hash and is not hashed itself.
        return MD5.md5(url) + fixMd5;
    }

    //获取请求接口的key
    public static String computeRequestSign(Request request) {
        Object[] objArr = new Object[]{request};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "if(Request)", new Class[]{Request.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (request == null) {
            return "";
        } else if ("get".equals(request.method().toLowerCase(Locale.ENGLISH))) {
            // Only form bodies are read. Any other body leaves the map empty, and computeParamSign
            // turns that into "".
            return "";
        }
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        //对于FormBody的请求，根据请求的参数名和参数值，获取请求唯一key值
        HashMap<String, Object> tempParams = new HashMap<>();
        if (body instanceof FormBody) {
            FormBody tempBody = (FormBody) body;
            LogUtil.e("====接口缓存====", "想要获取参数MD5的连接是：" + request.url().toString());
            for (int i = 0; i < tempBody.size(); i++) {
                // A repeated field name overwrites the earlier entry in the map, so only its last
                // value counts toward the signature.
                tempParams.put(tempBody.encodedName(i), tempBody.encodedValue(i));
                LogUtil.e("====接口缓存====", "===参数名：" + tempBody.encodedName(i) + "===参数值：" + tempBody.encodedValue(i));
            }
        }
        return computeParamSign(tempParams);
    }
}
