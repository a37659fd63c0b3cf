/*
 * Keeps the list of apps shown in a channel widget. requestBoxData sends the installed package
 * names to the server. On success, saveChannelApps rewrites each entry's URL, icon path and
 * possibly its key, then stores the list as JSON in shared preferences under BOX_CHANNEL_APP_DATA.
 * getChannelListJson later reads that stored list, removes the host app, moves up to two preferred
 * installed apps from BBAdSystemPao.getEnjoyDatas into fixed slots, and returns the result as
 * BoxDataBean JSON. The class is a lazily created singleton, and each method first lets PatchProxy
 * handle the call.
 */
package com.jalnoren.plugin.box;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.box.bean.BoxDataBean;
import com.jalnoren.plugin.box.bean.ChannelAppBean;
import com.jalnoren.plugin.box.bean.GameBusBoxDataBean;
import com.jalnoren.plugin.box.dl.BoxManage;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Description：渠道小部件相关管理类
 */
public class ChannelManager {
    /**
     * Set once by getInstance and never cleared in this class.
     */
    private static ChannelManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ChannelManager() {
    }

    /**
     * 获取app_list数据
     * <p>
     * 把当前已安装的app列表传给服务器，拿到数据后保存到本地
     */
    public void requestBoxData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        // pnStr stays empty when the installed list is null or empty; otherwise it is a JSON array
        // of package names, e.g. two apps give ["a.b","c.d"].
        List<AppInfoBean> appInfoBeanList = ApkUtil.getInstalledAppList();
        String pnStr = "";
        if (appInfoBeanList != null && appInfoBeanList.size() > 0) {
            List<String> pnList = new ArrayList<>();
            for (AppInfoBean appInfo : appInfoBeanList) {
                pnList.add(appInfo.getPackageName());
            }
            pnStr = new Gson().toJson(pnList);
        }
        String url = UrlUtil.getURL4JalnorenManager() + "v4/get_bus_box";
        // subscribeOn runs the request on the RxJava io scheduler; no observeOn is applied to move
        // the callbacks elsewhere.
        BoxManage.getBoxService().getBusBoxData(url, pnStr)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<GameBusBoxDataBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(GameBusBoxDataBean dataBean) {
                        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, "do(GameBusBoxDataBean)",
                                new Class[]{GameBusBoxDataBean.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(dataBean);
                        // Saves only when both the payload and its app list are present; any
                        // exception while saving is printed and swallowed, and the previously
                        // stored list stays in place.
                        try {
                            if (dataBean.getData() != null && dataBean.getData().getApplist() != null) {
                                //进行数据处理，保存数据到本地
                                saveChannelApps(dataBean.getData().getSecret_key(), dataBean.getData().getApplist());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<GameBusBoxDataBean> response, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{response, t}, this, changeQuickRedirect, false,
                                "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onFail(response, t);
                        BBLogUtil.e("webGameBusBoxDataBeanview  onFailure t =" + t.getMessage());
                    }
                });
    }

    /**
     * 获取小部件列表内容的json字符串
     */
    String getChannelListJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BoxDataBean dataBean = new BoxDataBean();
        // Returns an empty string when nothing has been saved yet; if the saved list parses to
        // null or empty, the JSON of a BoxDataBean whose list was never set is returned instead.
        String jsonStr = SpUtil.getString("BOX_CHANNEL_APP_DATA", "");
        if (TextUtils.isEmpty(jsonStr)) return "";
        List<ChannelAppBean> appList = new Gson().fromJson(jsonStr, new TypeToken<List<ChannelAppBean>>() {
        }.getType());
        if (appList != null && !appList.isEmpty()) {
            // Preferred package names; a null result is treated like an empty list, which keeps
            // the server order.
            List<String> enjoyDatas = BBAdSystemPao.getEnjoyDatas();
            BBLogUtil.e("enjoyDatas:" + new Gson().toJson(enjoyDatas));
            if (enjoyDatas == null) {
                enjoyDatas = new ArrayList<>();
            }
            // Removes the first entry whose key equals the host's own package; breaking right
            // after the removal ends the for-each before its iterator advances again.
            for (ChannelAppBean channelAppBean : appList) {
                if (TextUtils.equals(App.get().packName, channelAppBean.getApp_key())) {
                    appList.remove(channelAppBean);
                    break;
                }
            }
            if (!enjoyDatas.isEmpty()) {
                //放前面的app
                ChannelAppBean frontApp = null;
                //放后面的app
                ChannelAppBean backApp = null;
                // Picks at most two apps in preference order: frontApp is the first qualifying
                // installed package and backApp the second, and the loop stops once backApp is
                // set.
                for (String pn : enjoyDatas) {
                    if (TextUtils.isEmpty(pn) || pn.equals(App.get().packName)) {
                        continue;
                    }
                    if (ApkUtil.isInstalled(pn)) {
                        boolean hasApp = true;
                        // A package already in the server list fills the first empty slot with
                        // that entry, and hasApp becomes false so no new entry is built; a package
                        // matching two entries would fill both slots.
                        for (ChannelAppBean app : appList) {
                            if (pn.equals(app.getApp_key())) {
                                //说明服务器给的数据里面有这个app，就可以跳过了
                                if (frontApp == null) {
                                    frontApp = app;
                                } else if (backApp == null) {
                                    backApp = app;
                                }
                                if (hasApp) {
                                    hasApp = false;
                                }
                            }
                        }
                        // A preferred app missing from the server list gets a new entry from its
                        // local label and cached icon; it is dropped when the label is empty or
                        // the icon file does not exist.
                        if (hasApp) {
                            ChannelAppBean installedApp = new ChannelAppBean();
                            installedApp.setApp_key(pn);
                            installedApp.setApp_name(getAppName(pn));
                            installedApp.setLogoPath(C.Path.ICON_PATH + "/" + ApkUtil.dealPackageName(pn) + ".png");
                            if (TextUtils.isEmpty(installedApp.getApp_name())) {
                                continue;
                            }
                            // Every occurrence of this fixed suffix text is removed from the
                            // label.
                            if (installedApp.getApp_name().endsWith("-\u5c0f\u718a\u4e50\u56ed")) {
                                installedApp.setApp_name(installedApp.getApp_name().replace("-\u5c0f\u718a\u4e50\u56ed", ""));
                            }
                            if (!new File(installedApp.getLogoPath()).exists()) {
                                continue;
                            }
                            if (frontApp == null) {
                                BBLogUtil.e("enjoyDatas app1 " + new Gson().toJson(installedApp));
                                frontApp = installedApp;
                            } else {
                                BBLogUtil.e("enjoyDatas app2 " + new Gson().toJson(installedApp));
                                backApp = installedApp;
                            }
                        }
                    }
                    if (backApp != null) {
                        break;
                    }
                }
                List<ChannelAppBean> newAppList = new ArrayList<>();
                boolean result1 = false;
                boolean result2 = false;
                // Rebuilds the list with frontApp inserted at index 2 and backApp at index 5,
                // dropping their original positions. Example: list A..H, front=E, back=B gives A C
                // E D F B G H. An insert only happens when the size hits 2 or 5 at the start of an
                // iteration; an app that a short list never reaches is appended after the loop.
                for (int i = 0; i < appList.size(); i++) {
                    result1 = false;
                    if (frontApp != null) {
                        if (newAppList.size() == 2) {
                            newAppList.add(frontApp);
                        }
                        result1 = appList.get(i).getApp_key().equals(frontApp.getApp_key());
                    }
                    result2 = false;
                    if (backApp != null) {
                        if (newAppList.size() == 5) {
                            newAppList.add(backApp);
                        }
                        result2 = appList.get(i).getApp_key().equals(backApp.getApp_key());
                    }

                    if (!result1 && !result2) {
                        newAppList.add(appList.get(i));
                    }
                }
                // An app not yet placed, because the rebuilt list never reached size 2 or 5, is
                // appended; e.g. server list A, B with a new front app X gives A B X.
                if (frontApp != null && !newAppList.contains(frontApp)) {
                    newAppList.add(frontApp);
                }
                if (backApp != null && !newAppList.contains(backApp)) {
                    newAppList.add(backApp);
                }
                dataBean.setApplist(newAppList);
            } else {
                // With no preferred packages, the server order is kept apart from the host-app
                // removal.
                dataBean.setApplist(appList);
            }
        }
        return new Gson().toJson(dataBean);
    }

    public static ChannelManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0],
                ChannelManager.class);
        if (result.isSupported) {
            return (ChannelManager) result.result;
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存要显示app的数据到本地
     */
    private void saveChannelApps(String secretKey, List<ChannelAppBean> appList) {
        if (PatchProxy.proxy(new Object[]{secretKey, appList}, this, changeQuickRedirect, false, "do(String,List)",
                new Class[]{String.class, List.class}, void.class).isSupported) {
            return;
        }
        if (appList != null && !appList.isEmpty()) {
            List<ChannelAppBean> showAppList = new ArrayList<>();
            String url;
            for (ChannelAppBean channelApp : appList) {
                // The URL is replaced by UrlUtil.getUrl's result with the secret key only when
                // that result is non-empty; otherwise the server URL is kept.
                url = UrlUtil.getUrl(channelApp.getUrl(), secretKey);
                if (!TextUtils.isEmpty(url))
                    channelApp.setUrl(url);
                // The icon path is built from app_key before the possible key swap below, so it
                // keeps the server key even when the stored key changes.
                channelApp.setLogoPath(C.Path.ICON_PATH + "/" + channelApp.getApp_key() + ".png");
                // When ChannelUtil.isOppo() is true and both keys are non-empty, the stored
                // app_key becomes the alternate key, which is the key getChannelListJson later
                // compares against.
                if (ChannelUtil.isOppo() && !TextUtils.isEmpty(channelApp.getApp_key()) && !TextUtils.isEmpty(channelApp.getOppo_app_key())) {
                    channelApp.setApp_key(channelApp.getOppo_app_key());
                }
                showAppList.add(channelApp);
            }
            if (showAppList.size() > 0) {
                // Overwrites the list that getChannelListJson reads; a null or empty server list
                // leaves the old value untouched.
                SpUtil.putString("BOX_CHANNEL_APP_DATA", new Gson().toJson(showAppList));
            }
        }
    }

    /**
     * 获取应用名字
     */
    private String getAppName(String pn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pn}, this, changeQuickRedirect, false, "do(String)",
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String appName = "";
        try {
            // Uses the main activity's PackageManager, so App.get().mainActivity must already be
            // set.
            PackageManager pm = App.get().mainActivity.getPackageManager();
            appName = pm.getApplicationInfo(pn, 0).loadLabel(pm).toString();
            // Keeps only the text before the first hyphen, e.g. "Game-Extra" gives "Game"; a label
            // that starts with a hyphen gives an empty name, which the caller treats as no name.
            if (!appName.contains("-")) {
                return appName;
            }
            return appName.split("-")[0];
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package prints the exception and yields an empty name.
            e.printStackTrace();
        }
        return "";
    }
}
