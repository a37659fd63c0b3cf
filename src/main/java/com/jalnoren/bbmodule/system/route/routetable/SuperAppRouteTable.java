/*
 * Routes super-app bridge requests by apiName to SuperAppPao, ApkUtil or values stored through
 * SpUtil. After the superclass stores the request, each handler reads named fields through
 * getString and checks the keys it requires. It then answers either with a string via putString or
 * with success or paramError via setResponse. State shared across calls lives in SpUtil: the
 * self-push switch data and the launch parameters, which are cleared when read.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 超级应用路由表类
 */
public class SuperAppRouteTable extends BBRouteTable {

    public SuperAppRouteTable(String url) {
        super(url);
    }


    @Override
    public void setRouteRequest(BBRouteRequest routeRequest) {
        // This must run before the switch, because the handlers read their fields from the request
        // stored here.
        super.setRouteRequest(routeRequest);
        String apiName = routeRequest.apiName;
        // There is no default branch, so an unrecognised apiName calls nothing and sets no
        // response here. A null apiName throws NullPointerException.
        switch (apiName) {
            case "setSuperAppGroupData":
                setSuperAppGroupData();
                break;
            case "getSuperAppDatas":
                getSuperAppDatas();
                break;
            case "saveChildPackageData":
                //保存子包数据
                saveChildPackageData();
                break;
            case "getLaunchAppParams":
                //获取启动参数
                getLaunchAppParams();
                break;
            case "getSuperAppGroupData":
                //获取超级应用群数据
                getSuperAppGroupData();
                break;
            case "getDefaultSuperAppData":
                //获取默认超级应用数据
                getDefaultSuperAppData();
                break;
            case "launchAppWithParams":
                //拉起超级应用
                launchAppWithParams();
                break;
            case "downloadSuperApp":
                //下载超级应用
                downloadSuperApp();
                break;
            case "getSelfPushSwitchData":
                //获取自推开关数据
                getSelfPushSwitchData();
                break;
        }
    }

    /**
     * 获取自推开关数据
     */
    private void getSelfPushSwitchData() {
        // Returns "" when nothing has been stored under selfPushSwitchData.
        String selfPushSwitchData = SpUtil.getString("selfPushSwitchData", "");
        putString(selfPushSwitchData);
    }

    /**
     * 下载超级应用
     */
    private void downloadSuperApp() {
        String appKey = getString("appKey");
        String params = getString("params");
        String position = getString("position");
        //appKey 参数为空，此时直接返回相应的参数错误
        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // Only appKey is required. params and position may be null or empty and are copied as they
        // are, params into superAppJumpParams and position into type.
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = appKey;
        openAppBean.superAppJumpParams = params;
        openAppBean.type = position;
        SuperAppPao.downloadSuperApp(openAppBean);
        //执行成功
        setResponse(BBRouteConstant.success());
    }

    /**
     * 拉起超级应用并传入参数
     */
    private void launchAppWithParams() {
        String appKey = getString("appKey");
        String params = getString("params");
        //appKey 参数为空，此时直接返回相应的参数错误
        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        // params is not checked and goes to ApkUtil as it is.
        ApkUtil.launchSuperAppWithParams(appKey, params);
        //执行成功
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取默认超级应用数据
     */
    public void getDefaultSuperAppData() {
        String superAppData = SuperAppPao.getDefaultSuperAppData();
        putString(superAppData);
    }

    /**
     * 获取超级应用群数据
     */
    public void getSuperAppGroupData() {
        String superAppGroupData = SuperAppPao.getSuperAppGroupData();
        putString(superAppGroupData);
    }

    /**
     * 获取启动参数
     */
    private void getLaunchAppParams() {
        // The value is read once: if parameters were stored, the first call returns them and
        // clears the key. A second call then returns "" until something stores new parameters.
        String launchAppParams = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        //只获取一次，立马置空
        SpUtil.putString("LAUNCH_APP_PARAMS", "");
        putString(launchAppParams);
    }

    /**
     * 保存子包数据
     */
    private void saveChildPackageData() {
        // The request reuses the appKey and params fields: appKey carries the child package id and
        // params its package name. Both must be non-empty, or the handler answers paramError
        // without saving.
        String child_apk_id = getString("appKey");
        String childAppPckName = getString("params");
        if (TextUtils.isEmpty(child_apk_id) || TextUtils.isEmpty(childAppPckName)) {
            setResponse(BBRouteConstant.paramError());
            return;
        }
        SuperAppPao.saveChildPackageData(child_apk_id, childAppPckName);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 设置超级应用群数据
     */
    public void setSuperAppGroupData() {
        // data is not checked, so a missing or empty value is still passed on and success is
        // reported.
        String superAppGroupData = getString("data");
        SuperAppPao.setSuperAppGroupData(superAppGroupData);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取超级应用所有的数据
     */
    public void getSuperAppDatas() {
        String superAppDatas = SuperAppPao.getSuperAppDatas();
        putString(superAppDatas);
    }
}
