/*
 * Holds one route path and, once a request is attached, reads typed values from the request's JSON
 * params and writes Gson-serialized replies into the request's response. handleRequest or
 * setRouteRequest must run before any getter or put method, since each of them dereferences
 * routeRequest. Getters return a default when the key is empty, params is null, or the value is
 * missing or unconvertible; each put method replaces the whole response.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:路由表，主要是定义业务组件数据获取等方法
 */
public class BBRouteTable {
    /**
     * 命令路径，用来路由的
     */
    public String routePath;
    /**
     * Null until setRouteRequest or handleRequest runs, so calling any accessor below first throws
     * a NullPointerException.
     */
    protected BBRouteRequest routeRequest;

    public String getRequestUrl() {
        return routeRequest.query;
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public Integer getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public Long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public Boolean getBoolean2(String key) {
        return getBooleanOrDefault(key, false);
    }

    public Double getDouble(String key) {
        return getDoubleOrDefault(key, 0D);
    }

    public List getList(String key) {
        List list = new LinkedList();
        if (!TextUtils.isEmpty(key)) {
            JSONObject params = routeRequest.params;
            if (params != null) {
                try {
                    // getJSONArray throws when the key is missing or not an array; the catch below
                    // then returns an empty list instead.
                    JSONArray array = params.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.get(i));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        }
        return list;
    }

    public void putString(String value) {
        // Gson writes a String as a quoted JSON literal, e.g. ok becomes "ok", and any earlier
        // response is discarded.
        setResponseJson(new Gson().toJson(value));
    }

    public void putInteger(Integer value) {
        setResponseJson(new Gson().toJson(value));
    }

    public void putLong(Long value) {
        setResponseJson(new Gson().toJson(value));
    }

    public void putBoolean(Boolean value) {
        setResponseJson(new Gson().toJson(value));
    }

    public void putDouble(Double value) {
        setResponseJson(new Gson().toJson(value));
    }

    public void putMap(Map value) {
        setResponseJson(new Gson().toJson(value));
    }

    public void putCollection(Collection value) {
        setResponseJson(new Gson().toJson(value));
    }

    public void setResponse(BBRouteResponse routeResponse) {
        // Writes the same request field that setResponseJson overwrites, so whichever call runs
        // last wins.
        this.routeRequest.response = routeResponse;
    }

    public String getResponseText() {
        return routeRequest.source;
    }

    public void setRequestBody(String body) {
        routeRequest.forward(body);
    }

    public void setRouteRequest(BBRouteRequest request) {
        this.routeRequest = request;
    }

    /**
     * 处理命令，如果数值交换都放在这里面，如果没有这里无需处理
     */
    public void handleRequest(BBRouteRequest request) {
        // A null request is ignored, keeping whatever request was attached before.
        if (request == null) return;
        setRouteRequest(request);
    }

    public void setResponseJson(String responseJson) {
        routeRequest.response = new BBRouteResponse(responseJson);
    }

    public String getStringOrDefault(String key, String value) {
        if (!TextUtils.isEmpty(key) && routeRequest.params != null) {
            // optString returns the fallback only when the key is absent; other values are
            // converted to text, e.g. the number 5 gives "5".
            value = routeRequest.params.optString(key, value);
        }
        return value;
    }

    public Integer getIntOrDefault(String key, int value) {
        if (!TextUtils.isEmpty(key) && routeRequest.params != null) {
            // optInt also accepts numeric strings and truncates fractions, e.g. "12" gives 12 and
            // 3.9 gives 3.
            value = routeRequest.params.optInt(key, value);
        }
        return value;
    }

    public Boolean getBooleanOrDefault(String key, boolean value) {
        if (!TextUtils.isEmpty(key) && routeRequest.params != null) {
            // optBoolean also accepts the strings "true" and "false", ignoring case.
            value = routeRequest.params.optBoolean(key, value);
        }
        return value;
    }

    public Double getDoubleOrDefault(String key, double value) {
        if (!TextUtils.isEmpty(key) && routeRequest.params != null) {
            value = routeRequest.params.optDouble(key, value);
        }
        return value;
    }

    public Long getLongOrDefault(String key, long value) {
        if (!TextUtils.isEmpty(key) && routeRequest.params != null) {
            value = routeRequest.params.optLong(key, value);
        }
        return value;
    }

    /**
     * routeRequest stays null here; a request must be attached before use.
     */
    public BBRouteTable(String routePath) {
        this.routePath = routePath;
    }
}
