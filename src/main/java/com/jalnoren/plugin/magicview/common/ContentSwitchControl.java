/*
 * Decides, as static yes/no gates, whether promotional content may be shown: the main-page entry,
 * the box/banner, the launch page, the companion-app carousel, the parent center and two campaign
 * types. Each gate runs early-return vetoes over the package kind, channel metadata, the UI
 * language and switch values stored in SpUtil, and returns true only if every veto passes.
 * isExcludedChannel and isMarketSortSpecial are vetoes that several gates share. isSwitchEnabled
 * requires both isBoxEnabled and isWelcomeEnabled, and shouldShowRecommend builds on
 * isSwitchEnabled. Some gates have side effects: shouldShowRecommend may call showCurrentPush, and
 * the campaign gates consume a show count.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignShowCountManger;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppManger;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;

/**
 * 描述:内容开关控制
 */
public class ContentSwitchControl {
    /**
     * Read only by shouldShowRecommend; nothing in this class assigns it, so it keeps the default
     * false unless other code sets it.
     */
    public static boolean channelExcluded;// 当前不显示banner和启动页的渠道

    /**
     * 是否显示主页面开关
     *
     * @return true：开启   false：关闭
     */
    public static boolean isSwitchEnabled() {
        // 广告置换为媒资入口 应该调用媒资接口 判断当前页面是否显示媒资
        if (ChannelUtil.weMediaIsNotExist()) {
            return false;
        }

        //绑班的超级玩的包不显示
        if (ApkUtil.isSuperApp4U3D()) {
            return false;
        }


        //判断是否国际版
        if (ApkUtil.isInternationalApp()) {
            return false;
        }
        //判断当前渠道是否在黑名单中
        if (isExcludedChannel()) {
            return false;
        }

        // (家长中心 - 组件) 游戏列表排序
        if (isMarketSortSpecial()) {
            return false;
        }
        //盒子开关
        if (!isBoxEnabled()) {
            // isBoxEnabled and isWelcomeEnabled repeat the we-media, super-app, excluded-channel
            // and market-sort vetoes above, so the earlier checks only exit sooner; the
            // international-version check is the one veto found only here.
            return false;
        }

        //启动页开关
        if (!isWelcomeEnabled()) {
            return false;
        }

        return true;
    }

    //当前不显示banner和启动页的渠道
    private static boolean isExcludedChannel() {
        // The release channel is read from the manifest metadata; any listed value excludes the
        // package whatever the language.
        String channelByRelease = App.get().METADATA.getString("CHANNEL_PLATFORM");
        if (!TextUtils.isEmpty(channelByRelease)) {
            if ("CHANNEL_PR_PURE_PAY".equals(channelByRelease)) {
                return true;
            }
            if ("CHANNEL_PR_PURE".equals(channelByRelease)) {
                return true;
            }
            if ("CHANNEL_PR_BUBUGAO".equals(channelByRelease)) {
                return true;
            }
            if ("CHANNEL_PR_HUAWEI".equals(channelByRelease)) {//华为CP纯净版渠道
                return true;
            }
            if ("CHANNEL_PR_TANGMAO".equals(channelByRelease)) {
                return true;
            }
            if ("CHANNEL_PR_HUOHUOTU".equals(channelByRelease)) {
                return true;
            }
        }

        // The vendor-store exclusion applies only when a language is known and it is not "zh": for
        // example "en" on a Xiaomi channel gives true, while "zh" or an empty language falls
        // through to false.
        String lang = UIUtil.getLanguage();
        if (!TextUtils.isEmpty(lang) && !"zh".equals(lang)) {//非中文时按厂商渠道屏蔽
            //屏蔽当前厂商是否显示启动页
            if (!TextUtils.isEmpty(App.get().channel)) {
                if (ChannelUtil.isXiaomi()) {//小米商店
                    return true;
                } else if (ChannelUtil.isOppo()) {//OPPO商店
                    return true;
                } else if (ChannelUtil.isSamsung()) {//三星商店
                    return true;
                } else if (ChannelUtil.isHuawei()) { //华为厂商渠道包
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 推荐小伙伴应用
     */
    public static boolean shouldShowRecommend() {
        // Cheap local checks (permission, flag, stored switch, network) run before the heavier
        // isSwitchEnabled chain.
        if (!App.writeSDCard) {//没读写权限
            return false;
        }
        if (channelExcluded) {//当前不显示banner和启动页的渠道
            return false;
        }
        // accompanyState=0不开启
        if ("0".equals(SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, "0"))) {
            // A missing ACCOMPANY_STATE value defaults to "0", so the carousel stays off until a
            // nonzero value has been stored.
            return false;
        }

        if (!NetUtil.isNetActive()) {//没有网
            return false;
        }

        //判断主页面开关是否开启
        if (!isSwitchEnabled()) {
            return false;
        }
        //轮播页是否开放/可展示：首先展示自推再判断推荐台
        boolean isShowSelfPushApp = LittleFriendsRecommendAppManger.getInstance().isSelfPushEnabled();
        BBLogUtil.e("isShowSelfPushApp = " + isShowSelfPushApp);
        boolean isSelfPushApp = LittleFriendsRecommendAppManger.getInstance().hasValidSelfPush();
        BBLogUtil.e("isSelfPushApp = " + isSelfPushApp);
        if (isSelfPushApp && isShowSelfPushApp) {//存在自推应用
            //最少一个应用去推广
            LittleFriendsRecommendAppManger.getInstance().showCurrentPush();
            return true;
        }

        //自推不满足时再判断推荐台
        boolean isShowRecommendApp = LittleFriendsRecommendAppManger.getInstance().isRecommendEnabled();
        BBLogUtil.e("isShowRecommendApp = " + isShowRecommendApp);
        if (!isShowRecommendApp) {
            return false;
        }
        boolean isRecommendApp = LittleFriendsRecommendAppManger.getInstance().hasValidRecommend();
        BBLogUtil.e("isRecommendApp = " + isRecommendApp);
        if (!isRecommendApp) {
            return false;
        }

        //推荐台满足条件
        return true;
    }


    /**
     * 是否显示启动页
     *
     * @return 默认true：显示
     */
    public static boolean isWelcomeEnabled() {

        if (ChannelUtil.weMediaIsNotExist()) {
            return false;
        }

        //绑班的超级玩的包不显示
        if (ApkUtil.isSuperApp4U3D()) {
            return false;
        }

        //Google付费渠道包不显示启动页
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
            return false;
        }

        //当前不显示banner和启动页的渠道不显示启动页
        if (isExcludedChannel()) {
            return false;
        }

        if (isMarketSortSpecial()) {
            return false;
        }

        // "-9999" is the default used when the key was never stored. An absent key on a Vivo
        // channel gives false, an absent key on another channel gives true, and a stored "0" gives
        // false on any channel.
        String welcomeRe = SpUtil.getString("welcome_re_state", "-9999");
        //华为,Vivo、OPPO默认或者无效值的时候不开启launch
        if ("-9999".equals(welcomeRe) && !TextUtils.isEmpty(App.get().channel)) {
            if (ChannelUtil.isHuawei4SDK()||ChannelUtil.isVivo()||ChannelUtil.isOppo()) {
                return false;
            }
        }

        // Any value other than "0", including the "-9999" default, turns the launch page on.
        return !"0".equals(welcomeRe);
    }

    /**
     * 是否包含家长中心能力
     */
    public static boolean isParentCenterEnabled() {

        /*家长中心代码未加载，直接返回false*/
        if (PluginUtil.INSTANCE.getPlugin("ParentCenter") == null) {
            // Without the ParentCenter plugin nothing else is checked.
            return false;
        }
        //当前游戏是付费的
        if ("CHANNEL_PR_PURE_PAY".equals(App.get().METADATA.getString("CHANNEL_PLATFORM"))) {
            // The pure-pay channel returns true before isExcludedChannel runs; that check would
            // otherwise veto it, because CHANNEL_PR_PURE_PAY is on its exclusion list.
            return true;
        }

        //当前不显示banner和启动页的渠道
        if (isExcludedChannel()) {
            return false;
        }

        //国际版不显示家长中心
        if (ApkUtil.isInternationalApp()) {
            return false;
        }

        // Preload channels hand the final decision to showPreInstallAgreement.
        if (ChannelUtil.isPreLoadChannel()) {
            return ChannelUtil.showPreInstallAgreement();
        }
        return true;
    }


    /**
     * (家长中心 - 组件)
     * 组件管理器 - 游戏列表
     * 已开启：爪变棍
     *
     */
    private static boolean isMarketSortSpecial() {
        String str = App.get().METADATA.getString("MARKET_CHANNELS_SORT");
        // Only an exact "mc_006" counts; null or any other value gives false.
        if ("mc_006".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 是否开启合作伙伴+积木盒 true 显示；false 不显示
     * 要判断积木盒后台开关是否开启
     *
     * @return default: true
     */
    public static boolean isBoxEnabled() {
        if (ChannelUtil.weMediaIsNotExist()) {
            return false;
        }
        //折叠屏设备上的该包不显示
        if (DeviceUtil.isFoldDevice() && TextUtils.equals("com.ralbetec.jalnoren.amusement", App.get().packName)) {
            // The fold-device veto applies only to this one package name; other packages on fold
            // devices continue to the next checks.
            return false;
        }

        //绑班的超级玩的包不显示
        if (ApkUtil.isSuperApp4U3D()) {
            return false;
        }

        //Google付费渠道包不显示盒子
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
            return false;
        }

        //不显示banner和启动页的渠道不显示banner
        if (isExcludedChannel()) {
            return false;
        }

        if (isMarketSortSpecial()) {
            return false;
        }
        // This uses the same "-9999" default convention as welcome_re_state, but reads the
        // box_state key.
        String box_state = SpUtil.getString("box_state", "-9999");
        //华为SDK,Vivo,OPPO默认或者无效值的时候不开启banner
        if ("-9999".equals(box_state) && !TextUtils.isEmpty(App.get().channel)) {
            if (ChannelUtil.isHuawei4SDK() || ChannelUtil.isVivo() || ChannelUtil.isOppo()) {
                return false;
            }
        }

        // An explicit "0" disables the box on every channel, while the "-9999" default passes on
        // channels other than Huawei SDK, Vivo and OPPO.
        if ("0".equals(box_state)) {//后台设置为0时不显示
            return false;
        }

        //预装渠道根据是否需要广告决定
        if (ChannelUtil.isPreLoadChannel()) {
            return ChannelUtil.needJalnorenAd();
        }
        return true;
    }


    /**
     * 是否可以显示Campaign服务内容(类型1)
     */
    public static boolean canShowCampaignOne() {
        //当前是debug的包不显示
        if (BBLogUtil.isAutoDebug()) {
            return false;
        }

        //国际版包不显示
        if (ApkUtil.isInternationalApp()) {
            return false;
        }
        // A null result means no type-1 campaign is available, and no show count is touched.
        CampaignBean campaignBean = CampaignManger.getInstance().getCampaignByType("1");
        if (campaignBean == null) {
            return false;
        }
        // The show count is consumed before the excluded-channel check, so on an excluded channel
        // a call that finds a campaign still uses up a count and then returns false.
        if (!CampaignShowCountManger.getInstance().consumeShowCount(campaignBean)) {
            return false;
        }
        return !isExcludedChannel();
    }

    /**
     * 是否可以显示Campaign服务内容(类型2)
     */
    public static boolean canShowCampaignTwo() {
        //国际版包不显示
        if (ApkUtil.isInternationalApp()) {
            // Unlike type 1, this gate does not exclude auto-debug builds.
            return false;
        }
        CampaignBean campaignBean = CampaignManger.getInstance().getCampaignByType("2");
        if (campaignBean == null) {
            return false;
        }
        if (!CampaignShowCountManger.getInstance().consumeShowCount(campaignBean)) {
            return false;
        }
        return !isExcludedChannel();
    }
}
