/*
 * Holds public string constants, each the fully qualified name of a plugin class under
 * com.jalnoren.plugin, so other code can refer to a plugin through a constant instead of repeating
 * the literal. The class has no methods or state. Because these are compile-time constants, Java
 * copies their values into any class that uses them, so changing a value means recompiling those
 * users. The compiler never checks that a named class exists, so a typo or a moved class goes
 * unnoticed at build time.
 */
package com.jalnoren.constant;

/**
 * description 插件名称
 */
public class BBPluginName {
    /**
     * The two Baidu entries point to different packages (baiduappx and baiduad) and different
     * classes, so they are separate plugins and not aliases of each other.
     */
    public static final String NAME_BAIDUAPPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx"; // 百度Appx广告平台
    public static final String NAME_BAIDUAD = "com.jalnoren.plugin.baiduad.PluginBaiduAd"; // 百度广告平台
    public static final String NAME_LOOPME = "com.jalnoren.plugin.loopme.PluginLoopme"; // loopme广告平台
    /**
     * The value must match the plugin class's package and simple name exactly, including case,
     * whatever the constant itself is called.
     */
    public static final String NAME_VIDEOVIEW = "com.jalnoren.plugin.videoview.PluginVideoView";
    /**
     * The package videool is separate from the onlinevideo package used by NAME_ONLINEVIDEO, so
     * these two constants name two distinct classes.
     */
    public static final String NAME_VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl"; // 在线视频平台
    // 宝宝巴士广告平台
    public static final String NAME_BABYBUSAD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";

    // 相机
    public static final String NAME_CAMERA = "com.jalnoren.plugin.camera.PluginCamera";
    /**
     * The package segment is record, not recorder as the constant name suggests; the string has to
     * follow the real package, not the constant.
     */
    public static final String NAME_RECORDER = "com.jalnoren.plugin.record.PluginRecord"; // 录音插件

    /**
     * The value follows the usual pattern: package com.jalnoren.plugin.album and class
     * PluginAlbum.
     */
    public static final String NAME_ALBUM = "com.jalnoren.plugin.album.PluginAlbum";

    public static final String NAME_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification"; // 通知插件


    // 测试
    public static final String NAME_TEST = "com.jalnoren.plugin.test.PluginTest";
    //AdView
    public static final String NAME_ADVIEW = "com.jalnoren.plugin.adview.PluginADView";

    // 下载管理器插件
    public static final String NAME_DOWNLOAD = "com.jalnoren.plugin.download.PluginDownload";

    // UMeng
    public static final String NAME_UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";
    // 友盟Share
    public static final String NAME_UMENGSHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";
    /**
     * The value names class PluginAdaptation in package com.jalnoren.plugin.adaptation.
     */
    public static final String NAME_ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";
    // 微信
    public static final String NAME_WXBUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";
    //Testin 平台
    public static final String NAME_TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
    // Cross Promo 导流平台
    public static final String NAME_BBCP = "com.jalnoren.plugin.bbcp.PluginBBCP";
    /**
     * The package segment sencePause has an inner capital letter; class names are case-sensitive,
     * so the spelling must match the real package exactly.
     */
    public static final String NAME_SENCE_PAUSE = "com.jalnoren.plugin.sencePause.PluginSencePause";

    // BBShare平台
    public static final String NAME_SHARESDK = "com.jalnoren.plugin.bbshare.PluginBBShare";
    // TalkingData
    public static final String NAME_TALKINGDATA = "com.jalnoren.plugin.talkingdata.PluginTalkingData"; // TalkingData
    public static final String NAME_BOX = "com.jalnoren.plugin.box.PluginBox";
    // GoogleAnalytics
    public static final String NAME_GOOGLE_ANALYTICS = "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics"; // 谷歌统计
    // GoogleVending
    public static final String NAME_GOOGLE_VENDING = "com.jalnoren.plugin.googleVending.PluginVending"; // 谷歌内购
    // Mango 广告
    public static final String NAME_MANGO = "com.jalnoren.plugin.mango.PluginMango";
    // 华为数字版权管理平台
    public static final String NAME_HUAWEI_DRM = "com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm";
    /**
     * Distinct from NAME_VIDEO_OL above: the package is onlinevideo and the class is
     * PluginOnLineVideo.
     */
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo"; // 在线视频
    /**
     * The test vending class lives in its own testGoogleVending package, apart from the
     * googleVending package of NAME_GOOGLE_VENDING, so the two can be chosen independently.
     */
    public static final String NAME_TEST_GOOGLE_VENDING = "com.jalnoren.plugin.testGoogleVending.PluginTestVending"; // 测试谷歌内购
    // 声音插件
    public static final String NAME_SOUND = "com.jalnoren.plugin.sound.PluginSound";
    /**
     * JalnorenData plugin.
     */
    public static final String NAME_BABYBUSDATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";
    // TV 通用插件
    public static final String NAME_TV = "com.jalnoren.plugin.tv.PluginTV";
    //360
    public static final String NAME_360 = "com.jalnoren.plugin.qihu.Plugin360";
    //umengupdate
    public static final String NAME_UMENGUPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";

    //友盟推送插件
    public static final String NAME_UMENGPUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";

    //A000_广告
    public static final String NAME_BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";

    //A001_广告
    public static final String NAME_BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";

    //A002_广告
    public static final String NAME_BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";

    //A003 advertise
    public static final String NAME_BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";

    //InMobi
    public static final String NAME_INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";

    public static final String NAME_SPEN = "com.jalnoren.plugin.spen.PluginSpen";

    public static final String NAME_TVALI = "com.jalnoren.plugin.tvali.PluginTVAli";

    // google admob广告
    public static final String NAME_ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";

    // TVXiaomi 版本适配
    public static final String NAME_TVXIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";
    // Xiaomi 版本适配
    public static final String NAME_XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";
    // adroi
    public static final String NAME_ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";

    // gdt
    public static final String NAME_GDT = "com.jalnoren.plugin.gdt.PluginGdt";

    // vungle
    public static final String NAME_VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";

    // lenovo
    public static final String NAME_LENOVOAD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";

    /**
     * The value names class PluginKsVideo in package com.jalnoren.plugin.ksvideo.
     */
    public static final String NAME_KSVIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";
}
