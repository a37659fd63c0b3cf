/*
 * Holds string names as public static fields grouped under section headers; nothing in this class
 * reads them. The fields are not final, so any code can reassign one and later reads see the new
 * value, and they cannot serve as switch case labels. Every value is distinct and most equal their
 * field name exactly.
 */
package com.jalnoren.base.constants;

/**
 * Only static fields; the implicit public constructor makes instances possible but they carry no
 * state.
 */
public class AppModuleName {

    /**
     * Comparisons against these values are case-sensitive, so callers should pass the constant
     * rather than retype the text.
     */
    public static String BaseService = "BaseService";
    //平台服务
    public static String Box = "Box";// 盒子、启动器
    /**
     * The field name is upper case but the value is a capitalised word, so the field name's text
     * would not match it.
     */
    public static String ACCOUNT = "Account";// 帐号
    /**
     * Its value starts with the value above, so a startsWith test on that one matches both.
     */
    public static String ACCOUNT_LOGOUT = "AccountLogout";
    public static String Verify = "Verify";// 实名认证
    public static String DebugSystem = "DebugSystem";// 调试通道
    public static String Agreement = "Agreement";// 用户协议
    public static String GoogleSubscribe = "GoogleSubscribe";// Google订阅
    public static String ParentCenter = "ParentCenter";// 家长中心
    public static String UninstallFeedback = "UninstallFeedback";// 卸载反馈
    public static String SoundEvaluation = "SoundEvaluation";// 语音评测
    public static String GoogleWebView = "GoogleWebView";// GOOGLE H5框架
    public static String TencentWebView = "TencentWebView";// 腾讯H5框架
    public static String SuperApp = "SuperApp";// superapp

    /**
     * This value is also the ending of the two web-view values above; an endsWith test on it
     * matches all three.
     */
    public static String WebView = "WebView";// H5框架
    public static String GooglePlayPurchases = "GooglePlayPurchases";// Google应用内购
    public static String WeixinPayForLY = "WeixinPayForLY";// 微信支付乐园版
    public static String AlipayForLY = "AlipayForLY";// 支付宝乐园版

    //第三方适配
    public static String Sentry = "Sentry";// sentry日志
    public static String Bugly = "Bugly";// bugly
    public static String Unity3d = "Unity3d";// unity3d
    public static String ShanYan = "ShanYan";// 闪验
    public static String MarketTip = "MarketTip";// 去门店
    public static String NewGamePop = "NewGamePop";// 新游戏
    public static String XiaomiUnion = "XiaomiUnion";// 小米打点
    public static String VivoAd = "VivoAd";
    public static String VivoUnion = "VivoUnion";
    public static String GooglePlayBilling = "GooglePlayBilling";// Google支付
    public static String OppoPay = "OppoPay";// OPPO支付
    public static String OppoNativeBanner = "OppoNativeBanner";

    //基础服务
    public static String FcmPush = "FcmPush";
    public static String Notification = "Notification";
    public static String AgeSetting = "AgeSetting";
    public static String GoogleUpdate = "GoogleUpdate";
    public static String GoogleVerify = "GoogleVerify";
    public static String JalnorenUpdate = "JalnorenUpdate";
    public static String JalnorenAd = "JalnorenAd";
    public static String RemoteConfig = "RemoteConfig";
    public static String ThreadManager = "ThreadManager";
    public static String AudioFocus = "AudioFocus";
    public static String Sign = "Sign";
    public static String MagicView = "MagicView";
    public static String MathCustom = "MathCustom";
    public static String Camera = "Camera";// 摄像头（拍照、录像）
    public static String RecordNew = "RecordNew";// 麦克风
    public static String Dueros = "Dueros";
    public static String Alarm = "Alarm";// 设置闹钟/提醒事项
    /**
     * Two later values begin with this one, so a startsWith test on it also matches them.
     */
    public static String World = "World";
    public static String Mobvista = "Mobvista";
    public static String Course = "Course";
    public static String PermissionsDialog = "PermissionsDialog";
    public static String Timer = "Timer";
    public static String WorldNetImageManager = "WorldNetImageManager";
    public static String WorldParentCenter = "WorldParentCenter";
    public static String Album = "Album";
    public static String CharactersLoading = "CharactersLoading";
    public static String VideoOl = "VideoOl";
    public static String CustomBanner = "CustomBanner";
    public static String MusicAlbum = "MusicAlbum";
    /**
     * A later value ends with this text, so an endsWith test on it matches both.
     */
    public static String Rest = "Rest";
    public static String Cer = "Cer";
    public static String WelcomeInsert = "WelcomeInsert";
    public static String Shutdown = "Shutdown";
    public static String RewardedVideo = "RewardedVideo";
    public static String GameAssets = "GameAssets";
    public static String Log = "Log";
    public static String CustomRewardedVideo = "CustomRewardedVideo";
    public static String CustomShutdown = "CustomShutdown";
    /**
     * The next value starts with this one and differs only by the suffix Manager.
     */
    public static String Download = "Download";
    public static String DownloadManager = "DownloadManager";
    public static String Deeplink = "Deeplink";
    public static String MustPlayGames = "MustPlayGames";
    public static String Interstitial = "Interstitial";
    /**
     * The next value is a prefix of this one, so a startsWith test on the next value also matches
     * here.
     */
    public static String GdtSdk = "GdtSdk";
    public static String Gdt = "Gdt";
    public static String ToutiaoAd = "ToutiaoAd";
    public static String KuaiShouAd = "KuaiShouAd";
    public static String GoogleAd = "GoogleAd";
    public static String GoogleDownloadSound = "GoogleDownloadSound";
    public static String ToutiaoSdk = "ToutiaoSdk";
    public static String WeMedia = "WeMedia";
    public static String HuaweiAd = "HuaweiAd";
    public static String UnityAds = "UnityAds";
    public static String Vungle = "Vungle";
    public static String HuaweiDrm = "HuaweiDrm";
    public static String MusicBoxCustom = "MusicBoxCustom";
    public static String CharactersRest = "CharactersRest";
    public static String IronSource = "IronSource";
    public static String ScenePause = "ScenePause";
    /**
     * The AD_ prefix of these field names is not in their values; each value is the bare name.
     */
    public static String AD_Applovin = "Applovin";
    public static String AD_BaiduSdk = "BaiduSdk";

    //广告模块
    public static String AD_BaiduMobAds = "BdAd";
    public static String AD_Admob = "Admob";
    public static String AD_Adcolony = "Adcolony";
    public static String AD_AdManager = "AdManager";//生命周期管理
    public static String AD_BannerManager = "BannerManager";//banner广告生命周期的管理类
    public static String SplashAdManager = "SplashAdManager";//开屏广告生命周期管理类
    /**
     * As with the other AD_ fields, the value omits the prefix.
     */
    public static String AD_JalnorenInterstitial = "JalnorenInterstitial";//babybus插屏管理类 (管理自有插屏广告的)
    public static String ThirdPayManager = "ThirdPayManager";// 第三方支付管理类
    /**
     * This value is a prefix of the next one.
     */
    public static String Mintegral = "Mintegral";//mintegral插屏
    public static String MintegralSdk = "MintegralSdk";//mintegral广告sdk
    //华为服务
    public static String HuaweiPay = "HuaweiPay";
    public static String HuaweiAccount = "HuaweiAccount";
    public static String HuaweiAnalytics = "HuaweiAnalytics";
    public static String HuaweiPush = "HuaweiPush";
    public static String MsaSdk = "MsaSdk";// OAID服务
    public static String HwChannel = "HwChannel";
    //firebase模块
    public static String FirebaseAnalytis = "FirebaseAnalytis";//firebase统计模块
    public static String SigmobSdk = "SigmobSdk";
    public static String TopOn = "TopOn";
    public static String VideoView = "VideoView";
    /**
     * Casing of the value, including the lower-case letter inside it, must be kept as written
     * because matches are exact.
     */
    public static String GoogleadClickCheck = "GoogleadClickCheck";
    public static String StartupView = "StartupView";
    public static String UmengShare = "UmengShare";//友盟分享
    public static String Subscribe = "Subscribe";
    public static String NineLogo = "NineLogo";//九宫格游戏启动logo
    public static String UmAnalysis = "UmAnalysis";//友盟统计
    public static String Cocos2dx = "Cocos2dx";
    public static String PayView = "PayView";//展示支付内容
    /**
     * Upper-case field name with a mixed-case value, as with the account entries.
     */
    public static String AIOLOS = "Aiolos";
    public static String HotFix = "HotFix";
    /**
     * New entries need a value distinct from every one above, since two equal values could not be
     * told apart by comparison.
     */
    public static String GameFix = "GameFix";
}
