/*
 * Holds the route link scheme, the numeric result codes and factories for the standard responses.
 * Routing returns these when a link cannot be parsed, its parameters are not valid JSON, no table
 * answers or dispatch throws.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 描    述：协议常量类
 */
public class BBRouteConstant {

    /**
     * parseUrl rejects any link not starting with this prefix and strips its first occurrence
     * before reading the path.
     */
    public static final String SCHEME             = "jalnoren://";                    //协议开头
    public static final String ROUTE_KEY          = "e52c02c2-72f4-46dc-b697-1fa72cbd3445";
    public static final int    CODE_UNKNOWN       = 999;    //未知异常
    public static final int    CODE_FAILED        = 0;      //失败
    public static final int    CODE_SUCCESS       = 1;      //成功
    public static final int    CODE_PARAM_ERROR   = 2;      //参数有误
    public static final int    CODE_URL_ERROR     = 3;      //链接出错
    public static final int    CODE_NOT_FOUND     = 404;    //接口未找到

    public static final String TYPE_ONE   = "1";
    public static final String TYPE_TWO   = "2";
    public static final String TYPE_THREE = "3";
    public static final String TYPE_FOUR  = "4";

    /**
     * Each factory builds a new BBRouteResponse with an empty second argument, so a caller
     * changing one returned response leaves the others untouched.
     */
    public static BBRouteResponse failure(){
        return new BBRouteResponse(CODE_FAILED,"","调用失败");
    }

    public static BBRouteResponse success(){
        return new BBRouteResponse(CODE_SUCCESS,"","调用成功");
    }

    public static BBRouteResponse paramError(){
        return new BBRouteResponse(CODE_PARAM_ERROR,"","参数异常");
    }

    public static BBRouteResponse linkError(){
        return new BBRouteResponse(CODE_URL_ERROR,"","链接解析异常");
    }

    public static BBRouteResponse notImplemented(){
        return new BBRouteResponse(CODE_NOT_FOUND,"","接口未实现");
    }

    public static BBRouteResponse unknownError() {
        return new BBRouteResponse(CODE_UNKNOWN, "", "未知异常");
    }

}
