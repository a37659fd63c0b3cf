/*
 * Static helpers for request parameters: a null check, a test against seven fixed header names,
 * and two builders of String-keyed TreeMaps, one ordered ignoring case and one in natural order.
 * Every method, and each comparator's compare, first offers the call to PatchProxy. When a patch
 * on changeQuickRedirect reports isSupported, its result is returned and the body below never
 * runs.
 */
package com.ralbetec.jalnoren.network.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * 通用工具类
 */
public class Utils {
    /**
     * Null until a patch is installed; while it is null, PatchProxy reports no support and each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns obj unchanged so it can be used inline; a null obj throws NullPointerException
     * carrying message, which may itself be null.
     */
    public static <T> T checkNotNull(T obj, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, message}, null, changeQuickRedirect, true, "checkNotNull(Object,String)", new Class[]{Object.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static boolean isHeaderKey(String paramName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramName}, null, changeQuickRedirect, true, "isHeaderKey(String)", new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Matching is exact and case-sensitive: "accesstoken" returns false, and a null name falls
        // through every equals to false.
        if ("AccessToken".equals(paramName)) {
            return true;
        }
        if ("HeaderMD5".equals(paramName)) {
            return true;
        }
        if ("ProductID".equals(paramName)) {
            return true;
        }
        if ("EncryptType".equals(paramName)) {
            return true;
        }
        if ("ContentMD5".equals(paramName)) {
            return true;
        }
        if ("SignatureMD5".equals(paramName)) {
            return true;
        }
        return "SignatureStamp".equals(paramName);
    }

    public static TreeMap<String, String> getNoMatchCaseStrTreeMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getNoMatchCaseStrTreeMap()", new Class[0], TreeMap.class);
        if (proxyResult.isSupported) {
            return (TreeMap) proxyResult.result;
        }
        // Keys compare by their lower-cased forms, so "Sign" and "sign" count as one key; putting
        // both keeps the first spelling with the second value. Order example: "appId" sorts before
        // "Sign" here. A null key throws NullPointerException inside compare.
        TreeMap<String, String> params = new TreeMap<String, String>(new Comparator<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(String o1, String o2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, "compare(String,String)", new Class[]{String.class, String.class}, int.class);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                return o1.toLowerCase().compareTo(o2.toLowerCase());
            }
        });
        return params;
    }

    public static TreeMap<String, Object> getObjectTreeMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getObjectTreeMap()", new Class[0], TreeMap.class);
        if (proxyResult.isSupported) {
            return (TreeMap) proxyResult.result;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>(new Comparator<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(String o1, String o2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, "compare(String,String)", new Class[]{String.class, String.class}, int.class);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                // Plain String order is case-sensitive and puts uppercase first: "Sign" comes
                // before "appId", the reverse of the map above.
                return o1.compareTo(o2);
            }
        });
        return params;
    }
}
