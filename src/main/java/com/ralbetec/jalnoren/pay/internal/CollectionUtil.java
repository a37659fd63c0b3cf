/*
 * Formats an array, list or map as text with one element per line, each line ended by CRLF,
 * skipping null elements.
 */
package com.ralbetec.jalnoren.pay.internal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CollectionUtil() {
    }

    public static String arrayToString(Object[] objs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objs},null, changeQuickRedirect,true,"arrayToString(Object[])",new Class[]{Object[].class},String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        } else {
            // There is no null check here, unlike listToString and mapToString, so a null array
            // makes Arrays.asList throw NullPointerException. An empty array gives an empty
            // string.
            List list = Arrays.asList(objs);
            StringBuilder result = new StringBuilder();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Object obj = iterator.next();
                // Nulls are dropped rather than printed, so {"a", null, 3} becomes "a\r\n3\r\n".
                if (obj != null) {
                    result.append(obj.toString());
                    result.append("\r\n");
                }
            }

            return result.toString();
        }
    }

    public static String listToString(List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, "listToString(List)", new Class[]{List.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(list == null) {
            // A null list gives the same empty string as an empty list.
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                if(obj != null) {
                    result.append(obj.toString());
                    result.append("\r\n");
                }
            }

            return result.toString();
        }
    }

    public static String mapToString(Map map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, "mapToString(Map)", new Class[]{Map.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(map == null) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            // Each entry becomes key:value plus CRLF, in the map's own iteration order. A null key
            // or value is written as the text null by StringBuilder.append.
            Iterator data = map.entrySet().iterator();

            while(data.hasNext()) {
                Map.Entry entry = (Map.Entry)data.next();
                if(entry != null) {
                    result.append(entry.getKey());
                    result.append(":");
                    result.append(entry.getValue());
                    result.append("\r\n");
                }
            }

            return result.toString();
        }
    }
}
