/*
 * Handles cross-promotion requests: opening a campaign web page, opening a recommended app, and
 * opening a URL in an external browser. setRouteRequest stores the request in the base table, then
 * dispatches on apiName. Each handler requires a non-empty "url" and answers paramError without
 * it. Otherwise it builds the needed bean or Intent, starts the target, and answers success.
 * restartApp is not reached through the dispatch switch.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 交叉推广 路由表映射
 */
public class PushRouteTable extends BBRouteTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // A patch that handles this method makes isSupported true, and the rest of the method is
        // skipped.
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "if(BBRouteRequest)",
                new Class[]{BBRouteRequest.class}, void.class).isSupported) {
            return;
        }
        super.setRouteRequest(request);
        // A null apiName throws NullPointerException; names other than these three cases leave no
        // response set.
        switch (request.apiName) {
            case "openActivity":
                openCampaign();
                break;
            case "openApp":
                openRecommendApp();
                break;
            case "openBrowser":
                openBrowser();
                break;
        }
    }

    /**
     * 重启应用
     */
    private void restartApp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Builds the launch intent for this app's own package. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing instance of that activity to the front and finishes the activities above it.
        Intent intent = App.get().getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(App.get().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.get().startActivity(intent);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 打开活动
     */
    private void openCampaign() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String id = getString("id");
        String url = getString("url");
        String code = getString("code");
        String img = getString("img");
        String type = getString("type");
        // Only url is required. id, code, img and type may be null or empty and are copied into
        // the bean as read.
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            CampaignBean campaignBean = new CampaignBean();
            campaignBean.setId(id);
            campaignBean.setUrl(url);
            campaignBean.setCode(code);
            campaignBean.setImg(img);
            campaignBean.setType(type);
            WebViewPao.showCampaignWebviewActivity(campaignBean);
            setResponse(BBRouteConstant.success());
        }

    }

    /**
     * 打开推荐应用
     */
    private void openRecommendApp() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String key = getString("key");
        String name = getString("name");
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            OpenAppBean openAppBean = new OpenAppBean();
            openAppBean.appKey = key;
            openAppBean.appName = name;
            openAppBean.url = url;
            // Fixed values mark every app opened through this route the same way, whatever the
            // request holds.
            openAppBean.type = "6";
            openAppBean.adType = "selfad";
            // The analysis list is built from the filled bean, so it must come after key, name and
            // url are set and before the bean is handed to MarketUtil.
            openAppBean.analysisBeanList = GameBusAnalysis.createAppKeyAnalysisList(openAppBean);
            // The click id is looked up by appKey and tracked under event "ZMT010" as a one-entry
            // map of appKey to click id. This happens before the app is opened.
            String clickId = BusinessAdUtil.getClickOperation(openAppBean.appKey);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(openAppBean.appKey, clickId);
            AiolosAnalytics.get().startTrack("ZMT010", paramsMap);
            MarketUtil.openRecommendApp(openAppBean);
            setResponse(BBRouteConstant.success());
        }

    }

    /**
     * 打开浏览器，跳转到指定网址
     */
    private void openBrowser() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uri.parse does not validate the URL. If no installed app can handle it,
            // startActivity throws ActivityNotFoundException before success is set.
            intent.setData(Uri.parse(url));
            App.get().startActivity(intent);
            setResponse(BBRouteConstant.success());
        }

    }

}
