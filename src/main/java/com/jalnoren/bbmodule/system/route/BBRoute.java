/*
 * Wraps one in-app route link. routeUrl parses the link into a BBRouteRequest tagged with this
 * router's source. fetchResultJson resolves that request's response, serialises it with Gson and
 * logs both link and result, so routeUrl must be called first.
 */
package com.jalnoren.bbmodule.system.route;

import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;

/**
 * 描    述：app内部协议解析类
 */
public class BBRoute {

    public BBRoute(String source) {
        this.source = source;
    }

    private BBRouteRequest request;
    private String  source    ="1";

    public BBRoute routeUrl(String url) {
        BBLogUtil.e("===route===", "访问协议:" + url);
        request = new BBRouteRequest(url.trim());
        request.source = this.source;
        return this;
    }

    public String fetchResultJson() {
        String json;
        try {
            json = new Gson().toJson(request.getResponse());
        } catch (Exception e) {
            // Any exception while resolving or serialising becomes the generic failure response.
            json = new Gson().toJson(BBRouteConstant.failure());
            e.printStackTrace();
        }
        BBLogUtil.e("===route===", "返回结果:" + json);
        LogPao.addElectLog("请求路由:" + request.url, "返回结果:" + json);
        return json;
    }
}
