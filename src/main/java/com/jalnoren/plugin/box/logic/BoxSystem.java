/*
 * Decides whether the box should be shown and keeps the data it shows: saved new-app entries, plus
 * locally stored ads split into enjoy, uninstall and unopened lists. shouldShowBox drives the
 * flow. It starts an asynchronous request whose result saveNewApps writes to the BoxKeyChainUtil
 * store, counts the entries already in that store, and parses the local ad JSON into the three
 * lists. It shows the box when at least two items exist in total or, when offline, when default
 * data is available. The shared instance comes from getInstance, and callers read its public lists
 * and boxState.
 */
package com.jalnoren.plugin.box.logic;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.bean.NewAppBean;
import com.jalnoren.plugin.box.bean.NewAppListBean;
import com.jalnoren.plugin.box.dl.BoxManage;
import com.jalnoren.plugin.box.utils.BoxKeyChainUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * 描述:本地巴士车箱子的数据处理
 */
public class BoxSystem {
    /**
     * Each method first passes its arguments to PatchProxy with this field. Only when the result
     * reports isSupported does the method return the patch's result and skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 0 代表使用默认配置数据
    public int boxState = -1;
    /**
     * init creates these three lists only when App.writeSDCard is true. Otherwise loadLocalAds
     * creates them the first time it parses non-empty ad data.
     */
    public List<ADMediaBean> enjoyAds;
    public List<ADMediaBean> uninstallAds;
    public List<ADMediaBean> unopenedAds;
    /**
     * After a non-empty parse, these counts equal the sizes of the matching lists. On empty ad
     * data they are set to zero while the lists keep their earlier contents.
     */
    private int enjoyCount;
    private int unopenedCount;
    private int uninstallCount;
    /**
     * Reassigned only when the stored JSON is non-empty. It is not touched when offline or when
     * the store holds nothing.
     */
    public List<NewAppBean> newApps;

    /**
     * The three ad lists and the key-chain store that new-app data is read from and written to are
     * set up only when App.writeSDCard is true.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }
        if (App.writeSDCard) {
            uninstallAds = new ArrayList<>();
            enjoyAds = new ArrayList<>();
            unopenedAds = new ArrayList<>();
            BoxKeyChainUtil.getInstance().initKeyChain();
        }
    }

    public boolean shouldShowBox() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //每次进入游戏 先请求新品列表
        BoxSystem.getInstance().requestNewApps();
        int newAppListSize = 0;
        // Offline, newAppListSize stays 0, so only local ads can reach the threshold.
        if (NetUtil.isNetActive()) {
            newAppListSize = loadNewAppCount();
        }
        BBLogUtil.e("本地巴士车盒子", "newAppListSize = " + newAppListSize);
        String adData = BBAdSystemPao.getLocalApkData("1000");
        // Missing ad data zeroes all three counts so that values from an earlier call are not
        // added again.
        if (TextUtils.isEmpty(adData)) {
            enjoyCount = 0;
            uninstallCount = 0;
            unopenedCount = 0;
        } else {
            loadLocalAds(adData);
        }
        BBLogUtil.e("本地巴士车盒子", "mEnjoySize = " + enjoyCount);
        BBLogUtil.e("本地巴士车盒子", "mUnopenedSize = " + unopenedCount);
        BBLogUtil.e("本地巴士车盒子", "mUninstallSize = " + uninstallCount);
        // For example, one enjoy ad and one new app give 2 and show the box. A single item gives
        // false when online; when offline the box shows only if default data exists, and in that
        // case boxState is set to 0.
        if (enjoyCount + uninstallCount + unopenedCount + newAppListSize >= 2) {
            return true;
        } else if (!NetUtil.isNetActive()) {
            String welReDefaultData = AdManagerPao.getWelReDefaultData();
            if (!TextUtils.isEmpty(welReDefaultData)) {
                boxState = 0;
                return true;
            }
        }
        return false;
    }

    private int loadNewAppCount() {
        int count = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String newAppsJson = BoxKeyChainUtil.getInstance().getNewAppKeyChain();
        if (!TextUtils.isEmpty(newAppsJson)) {
            // Gson yields null for a JSON null, which leaves the count at 0.
            newApps = new Gson().fromJson(newAppsJson, new TypeToken<List<NewAppBean>>() {
            }.getType());
            if (newApps != null && !newApps.isEmpty()) {
                Iterator<NewAppBean> iterator = newApps.iterator();
                while (iterator.hasNext()) {
                    NewAppBean newAppBean = iterator.next();
                    // Drops the entry whose appKey equals this app's own package name, and any
                    // entry for which PathUtil.iconIsComplete is false. Removal goes through the
                    // iterator so the list can change during the loop.
                    if (TextUtils.equals(newAppBean.getAppKey(), App.get().packName) || !PathUtil.iconIsComplete(newAppBean.getAppKey())) {
                        iterator.remove();
                    }
                }
                count = newApps.size();
            }
        }
        return count;
    }

    private void requestNewApps() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Prefixing with an empty string turns the language int into the String the service call
        // takes.
        String langue = "" + UIUtil.getLanguageInt();
        String channel = App.get().channel;
        String url = UrlUtil.getURL4JalnorenManager() + "v4/get_new_app";
        BoxManage.getBoxService().newApps(url, "2", langue, channel)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<NewAppListBean>() {
                    @Override
                    public void onSuccess(NewAppListBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "do(NewAppListBean)", new Class[]{NewAppListBean.class}, void.class).isSupported) {
                            return;
                        }
                        super.onSuccess(response);
                        String status = response.getStatus();
                        // Only status "1" saves the response. Any other status leaves the stored
                        // list as it was.
                        if ("1".equals(status)) {
                            saveNewApps(response);
                        }
                    }

                    @Override
                    public void onFail(Response<NewAppListBean> response, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{response, e}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class,
                                Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        super.onFail(response, e);
                        // A failure only logs, so the previously stored new-app data stays in use.
                        BBLogUtil.e("本地巴士车盒子", "新品列表请求失败:" + e.getMessage());
                    }
                });
    }

    private void saveNewApps(NewAppListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(NewAppListBean)", new Class[]{NewAppListBean.class}, void.class).isSupported) {
            return;
        }

        // A null or empty data list stores "[]" instead of keeping old entries, so apps missing
        // from the response stop counting on the next loadNewAppCount.
        if (bean.getData() != null && !bean.getData().isEmpty()) {
            BBLogUtil.e("本地巴士车盒子", "存储热新数据");
            List<NewAppBean> newApps = bean.getData();
            String newAppsJson = new Gson().toJson(newApps);
            BoxKeyChainUtil.getInstance().setNewAppKeyChain(newAppsJson);
        } else {
            BBLogUtil.e("本地巴士车盒子", "清空热新数据");
            List<NewAppBean> emptyApps = new ArrayList<>();
            String newAppsJson = new Gson().toJson(emptyApps);
            BoxKeyChainUtil.getInstance().setNewAppKeyChain(newAppsJson);
        }
    }

    private void loadLocalAds(String jsonAds) {
        if (PatchProxy.proxy(new Object[]{jsonAds}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        List<ADMediaBean> ads = new Gson().fromJson(jsonAds, new TypeToken<List<ADMediaBean>>() {
        }.getType());
        // The count fields are set to zero here on empty input, and before the loop on non-empty
        // input, so values from an earlier call are not reused.
        if (ads == null || ads.isEmpty()) {
            enjoyCount = 0;
            uninstallCount = 0;
            unopenedCount = 0;
            return;
        }
        // The lists are cleared and reused, or created if init did not run, so list references
        // that callers already hold keep seeing the new contents.
        if (uninstallAds != null) {
            uninstallAds.clear();
        } else {
            uninstallAds = new ArrayList<>();
        }
        if (enjoyAds != null) {
            enjoyAds.clear();
        } else {
            enjoyAds = new ArrayList<>();
        }
        if (unopenedAds != null) {
            unopenedAds.clear();
        } else {
            unopenedAds = new ArrayList<>();
        }
        enjoyCount = 0;
        uninstallCount = 0;
        unopenedCount = 0;
        // Ads whose adType is not one of the three known values are skipped. For example, types
        // enjoy, enjoy and other give enjoyCount 2 and zero for the other two counts.
        for (ADMediaBean bean : ads) {
            if (TextUtils.equals("uninstall", bean.getAdType())) {
                uninstallAds.add(bean);
                uninstallCount++;
            } else if (TextUtils.equals("enjoy", bean.getAdType())) {
                enjoyAds.add(bean);
                enjoyCount++;
            } else if (TextUtils.equals("unopened", bean.getAdType())) {
                unopenedAds.add(bean);
                unopenedCount++;
            }
        }
    }

    /**
     * BoxSystemHolder creates the single instance when that class is first loaded, which the JVM
     * does once.
     */
    public static synchronized BoxSystem getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[0], BoxSystem.class);
        if (result.isSupported) {
            return (BoxSystem) result.result;
        }
        return BoxSystem.BoxSystemHolder.INSTANCE;
    }

    /**
     * Returns getAppKey() whenever the channel check fails or the alternate key is null or empty,
     * and does not check that value.
     */
    public static String getIconAppKey(IconViewBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "do(IconViewBean)", new Class[]{IconViewBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(bean.getOppoAppKey())) {
            //oppo 渠道 且 oppoAppKey 不为空 用oppoAppKey
            return bean.getOppoAppKey();
        } else {
            return bean.getAppKey();
        }
    }

    private static class BoxSystemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static BoxSystem INSTANCE = new BoxSystem();
    }
}
