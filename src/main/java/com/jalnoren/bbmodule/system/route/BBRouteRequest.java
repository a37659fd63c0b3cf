/*
 * Parses a route link into category, API name and JSON parameters when constructed, and holds the
 * response that resolves it. A response already set by parsing or by forward is returned as is by
 * getResponse. Only a null response makes getResponse hand the request to BBRouteTableManger,
 * whose tables fill it in.
 */
package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 描    述：协议数据
 */
public class BBRouteRequest {
    public String       source;
    public String       url;
    public String       apiCategory = "";
    public String       apiName     = "";
    public String       query       = "";
    public JSONObject   params;
    /**
     * Stays null until something answers the request; dispatch reads null as "not handled yet".
     */
    public BBRouteResponse response;


    public BBRouteRequest(String url) {
        this.url = url;
        parseUrl();
    }

    /**
     * 规范参数：去掉参数键两端的空格
     */
    private void trimParamKeys() {

        try {
            // Keys are collected first and renamed afterwards so the JSONObject is not changed
            // while its key iterator is in use. For example " id " is re-put as "id" and the old
            // key removed; if "id" already existed, its value is overwritten.
            List<String> keys = new ArrayList<>();
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.length() != key.trim().length()) {
                    keys.add(key);
                }
            }
            for (String key : keys) {
                params.put(key.trim(), params.get(key));
                params.remove(key);
            }
            if (keys.size() != 0) {
                BBLogUtil.e("===route===", "参数键存在空格，已为您自动修复!修复后参数串：" + params.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 转发协议链接 解析
     */
    public void forward(String link) {
        if (link.indexOf("?") == -1 && !TextUtils.isEmpty(query)) {
            link += "?" + query;
        }
        BBLogUtil.e("===route===", "转发协议链接:" + link);
        String router = new BBRoute(source).routeUrl(link).fetchResultJson();
        if (TextUtils.isEmpty(router)) {
            response = BBRouteConstant.failure();
        } else {
            response = new Gson().fromJson(router, BBRouteResponse.class);
        }

    }

    public BBRouteResponse getResponse() {
        if (response != null) {
            return response;
        }
        try {
            BBRouteTableManger.getInstance().dispatch(this);
        } catch (Exception e) {
            e.printStackTrace();
            response = BBRouteConstant.failure();
        }
        return response;
    }

    private void parseUrl() {
        if (TextUtils.isEmpty(url)) {
            response = BBRouteConstant.linkError();
            return ;
        }
        if (!url.startsWith(BBRouteConstant.SCHEME)) {//协议头
            response = BBRouteConstant.linkError();
            return ;
        }
        String linkWithoutScheme = url.replaceFirst(BBRouteConstant.SCHEME, "");
        String[] arrSplit = linkWithoutScheme.split("[?]");//截取参数部分
        // A link that is only "?" after the scheme splits into an empty array, which is treated as
        // a link error.
        if (arrSplit.length == 0) {
            response = BBRouteConstant.linkError();
            return ;
        }
        if (TextUtils.isEmpty(arrSplit[0])) {
            response = BBRouteConstant.linkError();
            return ;
        }
        //请求的接口名称
        String routePath = arrSplit[0];
        String[] arrPath = routePath.split("[/]");
        // The path must have exactly two segments, category and name; a/b/c or a alone is a link
        // error.
        if (arrPath.length != 2) {
            response = BBRouteConstant.linkError();
            return ;
        }

        apiCategory = arrPath[0].trim();
        apiName = arrPath[1].trim();
        BBLogUtil.e("===route===", "接口类别:" + apiCategory);
        BBLogUtil.e("===route===", "接口名称:" + apiName);
        try {
            String query = linkWithoutScheme.replaceFirst(arrSplit[0], "");
            if (!TextUtils.isEmpty(query) && query.length() > 1) {
                if (query.startsWith("?")) {
                    query = query.substring(1);
                }
                this.query = query;
                BBLogUtil.e("===route===", "参数原始串:" + this.query);
                params = new JSONObject(query);
                trimParamKeys();
            } else {
                params = new JSONObject("{}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid JSON leaves params unusable, and setting a response here stops getResponse
            // from dispatching.
            response = BBRouteConstant.paramError();
        }
    }
}
