/*
 * Launches a WeChat mini program through the WeChat OpenSDK once the Robust patch check has
 * passed. An empty app id, an empty original id, or a type outside 0 to 2 is logged through
 * BBLogUtil and returns false without touching the SDK. Otherwise it builds a
 * WXLaunchMiniProgram.Req from the arguments and returns what sendReq reports.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信小程序工具类
 */
public class MiniProgramUtils {
    public static ChangeQuickRedirect changeQuickRedirect; // patch redirect

    /**
     * 启动微信小程序
     *
     * @param context      上下文
     * @param type         启动小程序的类型0-正式，1-测试2-体验版
     * @param wxAppId      小程序的APPID
     * @param userName     小程序的原始ID
     * @param launchParams 启动小程序的参数
     * @return 是否启动成功
     */
    public static boolean openMiniProgram(Context context, int type, String wxAppId, String userName, String launchParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(type), wxAppId, userName, launchParams}, null, changeQuickRedirect, true, "openMiniProgram(Context,int,String,String,String)", new Class[]{Context.class, int.class, String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            // The redirected result is unboxed, so a patch must supply a non-null Boolean here.
            return (Boolean) result.result;
        }
        // The log line includes both ids and the path, so a failed launch can be traced back to
        // the value that was empty.
        if (TextUtils.isEmpty(wxAppId) || TextUtils.isEmpty(userName)) {
            BBLogUtil.e("打开小程序失败：wxAppId:" + wxAppId + ",miniId:" + userName + ",path:" + launchParams);
            return false;
        }
        // Only 0, 1 and 2 pass; for example, type 3 logs the type and returns false before any
        // WeChat API object is created.
        if (type > 2 || type < 0) {
            BBLogUtil.e("打开小程序失败：type:" + type);
            return false;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxAppId); // 填应用AppId
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = launchParams; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = type;// 可选打开 开发版，体验版和正式版
        // The returned value is only sendReq's report that the request was handed over, not
        // confirmation that the mini program actually opened.
        return iwxapi.sendReq(req);
    }
}
