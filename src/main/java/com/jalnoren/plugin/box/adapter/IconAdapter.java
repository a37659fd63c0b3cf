/*
 * Binds a list of IconViewBean items into icon tiles for a RecyclerView and turns a tap into
 * launching, installing or fetching the app, with the branch chosen by the mode fixed at
 * construction. onCreateViewHolder picks the portrait or landscape layout. onBindViewHolder draws
 * the icon, reports an exposure event and sets badges, then attaches a click listener that routes
 * through onItemClick to one of four handlers. Each handler checks installed state, downloaded
 * state and network state in its own order and reports click analytics to both Umeng and Aiolos.
 * The beans list is held by reference and read on each bind and click.
 */
package com.jalnoren.plugin.box.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugin.box.R;
import com.jalnoren.plugin.box.analysis.LocalBoxAnalysis;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.holder.IconHolder;
import com.jalnoren.plugin.box.logic.BoxSystem;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * icon列表数据适配器
 * <br>mode
 * <br>0: 网络工具箱
 * <br>1: 已安装（盒子）
 * <br>2: 只安装了爸爸游戏的图标呈现 （盒子）
 * <br>3: 商业盒子
 * <br>其它: 本地盒子
 */
public class IconAdapter extends RecyclerView.Adapter<IconHolder> {

    /**
     * 图标数据列表
     */
    private List<IconViewBean> beans;
    /**
     * Selects both the binding path (0 versus the rest) and the click handler; mode 2 shares the
     * local click handler, while its binding forces the uninstalled badge.
     */
    private int mode;
    /**
     * Chooses the inflated layout and is passed on to each IconHolder.
     */
    private boolean portrait;

    /**
     * The list is stored as given, not copied; a null list makes the adapter report zero items.
     */
    public IconAdapter(int mode, List<IconViewBean> beans, boolean portrait) {
        this.mode = mode;
        this.beans = beans;
        this.portrait = portrait;
    }

    @Override
    public int getItemCount() {
        return getBeanCount();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_view_landscape;
        if (portrait) {
            layoutId = R.layout.item_view_portrait;
        }

        // Inflates with the application context and no parent, so this call does not apply the
        // root's XML layout params against a parent.
        View view = View.inflate(App.get(), layoutId, null);

        IconHolder holder;
        holder = new IconHolder(view, mode, portrait);
        return holder;
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        bindItem(holder, position);

        // A new listener replaces the previous one on every bind and captures the position passed
        // to this bind.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position);
            }
        });
    }

    private void onItemClick(int position) {
        IconViewBean bean = beans.get(position);

        // Mode 2 has no case here, so its taps go to the local handler like any other unlisted
        // value.
        switch (mode) {
            case 0:
                handleNetItemClick(bean);
                break;
            case 1:
                handleInstalledItemClick(bean);
                break;
            case 3:
                handleMarketItemClick(bean);
                break;
            default:
                handleLocalItemClick(bean);
                break;
        }

    }


    /**
     * Launches if installed, else installs a downloaded APK, else decides by network. For example,
     * with the app neither installed nor downloaded, Wi-Fi on and checkDownloadMarket false, the
     * recommended app opens directly. With checkDownloadMarket true on Wi-Fi, control falls to the
     * else branch instead.
     */
    private void handleMarketItemClick(IconViewBean bean) {
        String appKey = BoxSystem.getIconAppKey(bean);
        sendClickEvent("点击", appKey);
        if (ApkUtil.isInstalled(appKey)) {
            ApkUtil.launchApp(appKey, false);
            trackPreviewExperience(appKey, "打开");
        } else {
            if (ApkUtil.isDownloaded(appKey)) {
                ApkUtil.installApk(appKey);
                trackPreviewExperience(appKey, "安装");
            } else {
                boolean openRecent = BusinessMarketUtil.checkDownloadMarket();
                // When the download-market route is on, Wi-Fi alone never takes this branch. The
                // else branch then acts only if mobile data is in use.
                if (NetUtil.isWiFiActive() && !openRecent) {
                    //wifi且不走下载市场时，直接打开推荐应用
                    OpenAppBean openAppBean = new OpenAppBean(bean.getOpenUrl(), appKey, bean.getAppName());
                    MarketUtil.openRecommendApp(openAppBean);
                    trackPreviewExperience(openAppBean.appKey, "下载");
                } else {
                    if (NetUtil.isUseTraffic()) {
                        //使用流量时打开
                        if (openRecent) {
                            //走下载市场时，打开市场
                            OpenAppBean openAppBean = new OpenAppBean();
                            // This reads bean.getAppKey() directly, while the rest of the method
                            // uses the key resolved by BoxSystem.getIconAppKey.
                            openAppBean.appKey = bean.getAppKey();
                            openAppBean.type = "7";
                            openAppBean.appName = bean.getAppName();
                            openAppBean.adType = "selfad";
                            BusinessMarketUtil.openMarketOrTip(openAppBean);
                        } else {
                            BusinessMarketUtil.openMarketWithWeight(appKey);
                        }
                        trackPreviewExperience(appKey, "跳转渠道");
                    } else {
                        // With no mobile data in use, a toast appears only when no network is
                        // active at all. Otherwise the tap ends after the click event already
                        // sent.
                        if (!NetUtil.isNetActive()) {
                            showWifiNotConnectedToast();
                        }
                    }
                }
            }

        }
    }

    /**
     * A complete APK file on storage takes priority over launching, so an installed app with a
     * complete leftover APK goes to installPublicApk rather than being opened.
     */
    private void handleLocalItemClick(IconViewBean bean) {
        String appKey = BoxSystem.getIconAppKey(bean);
        String apkPath = PathUtil.getApkPath(appKey);
        //判断apk，有先安装apk 没有apk再打开
        if (SDCardUtil.checkFileExist(apkPath) && ApkUtil.apkIsComplete(apkPath)) {
            OpenAppBean openAppBean = new OpenAppBean();
            openAppBean.appKey = appKey;
            openAppBean.describe = NetUtil.getNetString();
            // The analysis beans are built after appKey and describe are filled in on the same
            // bean.
            openAppBean.analysisBeanList = LocalBoxAnalysis.getAnalysisBeans(openAppBean);
            DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
            trackInstall(appKey, "安装");
        } else {
            if (ApkUtil.isInstalled(appKey)) {
                ApkUtil.launchApp(appKey, false);
                trackInstall(appKey, "打开");

            } else {
                ToastUtil.toastShort("该文件已被删除,请重新下载");
            }
        }

        //统计
        sendUmengEvent("DC08AB1A41F895AAB56AF0155B748A9B", appKey);
        // Click statistics are sent whichever branch ran above, including the deleted-file case.
        AiolosAnalytics.get().recordEvent("f403bb36-5863-4d57-948e-88d39429b289", appKey, "点击");
    }

    /**
     * Skips tracking when either argument is null or empty; the map carries a single
     * appKey-to-action entry.
     */
    private void trackInstall(String appKey, String action) {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(action)) {
            Map<String, String> map = new HashMap<>();
            map.put(appKey, action);
            AiolosAnalytics.get().startTrack("ZMT004", "0流量安装", map);
        }
    }

    /**
     * Only launches, never installs or downloads, and reports the click even when the app is
     * missing.
     */
    private void handleInstalledItemClick(IconViewBean bean) {
        String appKey = BoxSystem.getIconAppKey(bean);
        if (ApkUtil.isInstalled(appKey)) {
            ApkUtil.launchApp(appKey, false);
        } else {
            ToastUtil.toastShort("该产品已被卸载,请重新安装");
        }
        sendUmengEvent("BFC5C5FA15BF716873CD2FFA34D84671", appKey);
        AiolosAnalytics.get().recordEvent("4ded1da2-7750-48a1-a9a0-c60091053660", appKey, "点击");
    }

    /**
     * 点击
     */
    private void handleNetItemClick(IconViewBean bean) {
        //统计
        UmengAnalytics.get().sendEventWithMap("AE6C7B545D11B05E8B43ECBA6CA59BC6", "点击", BoxSystem.getIconAppKey(bean));
        AiolosAnalytics.get().recordEvent("401cab08-6edc-45e7-991d-8ac4e344e8d2", BoxSystem.getIconAppKey(bean), "点击");
        String appKey = BoxSystem.getIconAppKey(bean);
        OpenAppBean openAppBean = new OpenAppBean(bean.getOpenUrl(), appKey, bean.getAppName());

        // Checks installed before downloaded and needs Wi-Fi to open the recommendation. Without
        // Wi-Fi it plays a sound and shows a toast, even when mobile data is available.
        if (ApkUtil.isInstalled(appKey)) {
            ApkUtil.launchApp(appKey, false);
        } else if (ApkUtil.isDownloaded(appKey)) {
            DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        } else {
            if (NetUtil.isWiFiActive()) {
                MarketUtil.openRecommendApp(openAppBean);
            } else {
                playNoWifiSound();
                showWifiNotConnectedToast();
            }
        }
    }

    private void showWifiNotConnectedToast() {
        ToastUtil.toastShort("WiFi未连接，请检查网络设置");
    }


    /**
     * Mode 0 loads the icon as a drawable from assets, while every other mode draws it as a
     * background from the path.
     */
    private void bindItem(IconHolder holder, int position) {
        //背景图片
        if (mode == 0) {
            IconViewBean bean = beans.get(position);
            Drawable drawable = UIUtil.getDrawableWithAssets(bean.getIconPath());
            UIUtil.drawWithDrawable(holder.getIconView(), drawable);
            // Exposure is reported on every bind, so a tile scrolled back into view reports again.
            UmengAnalytics.get().sendEventWithMap("AE6C7B545D11B05E8B43ECBA6CA59BC6", "曝光", BoxSystem.getIconAppKey(bean));
            AiolosAnalytics.get().recordEvent("401cab08-6edc-45e7-991d-8ac4e344e8d2", BoxSystem.getIconAppKey(bean), "曝光");
        } else {
            IconViewBean bean = beans.get(position);
            BBLogUtil.e("本地巴士车盒子", "bean.getIconPath() = " + bean.getIconPath());
            UIUtil.drawBackgroundWithPath(holder.getIconView(), bean.getIconPath());
            reportExposureByMode(BoxSystem.getIconAppKey(bean));
            // Mode 3 first hides both badges, then shows the uninstalled badge for a
            // downloaded APK and the not-downloaded badge when there is no file. Mode 2 always
            // shows the uninstalled badge.
            switch (mode) {
                case 3:
                    holder.getUninstallIconView().setVisibility(View.GONE);
                    holder.getUndownloadIconView().setVisibility(View.GONE);
                    if (!ApkUtil.isInstalled(BoxSystem.getIconAppKey(bean))) {
                        if (ApkUtil.isDownloaded(BoxSystem.getIconAppKey(bean))) {
                            holder.getUninstallIconView().setVisibility(View.VISIBLE);
                        } else {
                            holder.getUndownloadIconView().setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    // Mode 2 never hides this badge, and no other mode touches the badges at all.
                    holder.getUninstallIconView().setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Mode 3 reuses the market click event id with an exposure action, and mode 1 uses its own
     * event pair. Every other mode that reaches here uses the local pair, which the local click
     * handler also uses. Mode 0 reports inside bindItem and never calls this.
     */
    private void reportExposureByMode(String appKey) {
        if (3 == mode) {
            sendClickEvent("曝光", appKey);
        } else if (1 == mode) {
            reportExposure(appKey);
        } else {
            sendUmengEvent("0D6EB7B03C3DB7C602F12843AA0BC1AF", appKey);
            AiolosAnalytics.get().recordEvent("f403bb36-5863-4d57-948e-88d39429b289", appKey, "曝光");

        }
    }

    private void reportExposure(String appKey) {
        sendUmengEvent("2732ED0A9B5F5052A1DD335644CA7056", appKey);
        AiolosAnalytics.get().recordEvent("4ded1da2-7750-48a1-a9a0-c60091053660", appKey, "曝光");
    }

    private void sendUmengEvent(String eventId, String label) {
        // The current network description is sent as the event's action value, with the passed
        // label.
        UmengAnalytics.get().sendEventWithMap(eventId, NetUtil.getNetString(), label);
    }

    private void sendClickEvent(String action, String appKey) {
        // The same event id serves market-mode clicks and exposures; only the action string tells
        // them apart.
        UmengAnalytics.get().sendEventWithMap("9591F0A3DE6C43107558A2FC98921C93", action, appKey);
    }

    private int getBeanCount() {
        // A null list counts as empty, so nothing is bound or clicked.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Same guard as trackInstall, but under the separate track name used for market-mode open,
     * install, download and channel-jump actions.
     */
    private void trackPreviewExperience(String appKey, String action) {
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(action)) {
            Map<String, String> map = new HashMap<>();
            map.put(appKey, action);
            AiolosAnalytics.get().startTrack("ZMT004", "4G下抢先体验", map);
        }

    }

    private void playNoWifiSound() {
        // Called only from the net-mode path when Wi-Fi is off.
        SoundUtil.get().playEffect(R.raw.no_wifi_qiqi);
    }

}
