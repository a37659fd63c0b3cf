/*
 * Carries one route call's reply as public fields. The one-argument constructor marks a success
 * and passes to the three-argument one, which overwrites all three fields, so a null argument
 * replaces the empty-string defaults.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 描    述：协议返回结果，以 Gson JSON 交给游戏：code（BBRouteConstant 的 CODE_*）、data（结果的 JSON 文本）、msg。
 */
public class BBRouteResponse {
    public int    code;
    public String data = "";
    public String msg  = "";

    /**
     * A table's result: a success whose data is the value's JSON text.
     */
    public BBRouteResponse(String data) {
        this(BBRouteConstant.CODE_SUCCESS, data, "调用成功");
    }

    public BBRouteResponse(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
