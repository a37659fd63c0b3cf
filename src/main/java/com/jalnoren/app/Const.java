/*
 * Gathers the app's shared constants in one interface: storage paths, values sent to the server,
 * ad type codes, key names and a few sizes and status codes. Every field is implicitly public
 * static final. Most are literals that the compiler copies into callers. SD_PATH, MP4_PATH,
 * SELF_PATH and the paths built from SD_PATH instead call SDCardUtil or App.get(), so the first
 * read of any of them runs those calls and App.get() must already return a usable object; the
 * values are fixed from then on.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;

public interface Const {

    //============= 一些服务器地址 =====================================================//
    public String PluginPrefix = "plugin_";

    /**
     * Computed once by SDCardUtil. The paths below append to it without adding a separator, so
     * their shape depends on what this value ends with.
     */
    public String SD_PATH = SDCardUtil.getSDPATH();
    /**
     * getAbsolutePath gives the directory without a trailing slash, which is why "/MP4" carries
     * its own separator.
     */
    public String MP4_PATH = App.get().getFilesDir().getAbsolutePath() + "/MP4";
    /**
     * The trailing slash makes "ads", "apks" and "wonderland" subfolders of this folder; without
     * it the two names would run together.
     */
    public String JALNOREN_PATH = "com.ralbetec.jalnoren/";
    /**
     * Resolves to SD_PATH + "com.ralbetec.jalnoren/ads". APK_PATH and WONDERLAND_APK_PATH follow the
     * same pattern under the same base folder.
     */
    public String AD_PATH = SD_PATH + JALNOREN_PATH + "ads";          //广告存放目录
    public String APK_PATH = SD_PATH + JALNOREN_PATH + "apks";          //APK下载目录
    public String WONDERLAND_APK_PATH = SD_PATH + JALNOREN_PATH +
            "wonderland";          //宝宝奇境APK下载目录
    /**
     * Same base directory as MP4_PATH, so MP4_PATH always equals SELF_PATH + "/MP4".
     */
    public String SELF_PATH = App.get().getFilesDir().getAbsolutePath();

    public String net = "www.kidsapp.example/";


    // 传递给服务器时，需要的参数
    public String hz = "87654321";                              // 控制广告列表
    public String platform = "2";                               // 二级列表
    /**
     * Interface fields are final, so none of these request values can be changed at run time.
     */
    public String eventName = "";                               // 广告类型
    public String args = "";                                    // 子类型
    public int fnId = 0;                                        // 现在是哪个应用



    //============= 广告相关 =====================================================
    public int AD_CLOSE_STATUS = 0;                            // 广告关闭状态
    public int AD_OPEN_STATUS = 1;                            // 广告开启状态

    // 定义广告类型
    public interface AdType {
        /**
         * The codes run 0 to 5 and 7 to 10 with no 6, so a range check or an array indexed by code
         * must allow for the gap.
         */
        public int AD_CLOSE = 0;
        public int AD_BAIDUAPPX = 1;
        public int AD_BAIDUAD = 2;
        public int AD_QIHU360 = 3;
        public int AD_GDT = 4;
        public int AD_MANGO = 5;
        public int AD_JALNOREN = 7;
        public int AD_ADMOB = 8;
        public int AD_LENOVO = 9;
        public int AD_ADROI = 10;
    }

    public String START_TIME = "START_TIME";                        // 每日启动次数上一次游戏时间
    public String END_TIME = "END_TIME";                        // 刷广告后累计时间上一次游戏时间
    public String GAME_TIME = "GAME_TIME";                        // 游戏时长数据存储
    public String LAUNCH_RECOMMENDAPP = "LAUNCH_RECOMMENDAPP";
    public String URL = "URL";


    public String ADMOB_ADUNITID_BANNER = "and_admob";              //admob_Banner
    public String ADMOB_ADUNITID_VIDEO = "and_admob_adunitid_video";
    public String MANGO_ID = "MANGO_ID";
    public String BAIDU_APP_ID = "BaiduMobAd_APP_ID";
    public String BAIDU_APP_SEC = "BaiduMobAd_APP_SEC";
    public String QH_360_ID = "QH_360_ID";
    public String GOOGLE_AD_TYPE = "and_google_ad_type";

    public String VUNGLE_ANDROID_KEY = "Vungle_key";  // 视频广告ID
    public String NEW_TD_APP_ID = "NEW_TD_APP_ID";
    public String TD_CHANNEL = "TD_CHANNEL_ID";

    public String AD_REQUEST_STATUS = "and_ad_request_status";
    public String USER_BIRTH_YEAR = "PCData_Age";               //用户生日数据
    public String U3D = "u3d";                    // 是否是U3D应用
    public String IS_HUAWEI_DRM = "IS_HUAWEI_DRM"; // 是不是华为DRM应用

    public String PLAY_TIME = "55fb64aad66543c693cd40d33b059a12";
    public String NOTIFICATION = "NOTIFICATION";                //是否开启通知
    public String START_WITH_AGE = "c11f40e5645843e0b0d7a2f05fa5a115";

    public String BAIDUAPPX_ADID = "and_baiduappx_adld";            //百度广告——和广告关联相关ID
    public String BAIDUAPPX_APIKEY = "and_baiduappx_apikey";
    public String LENOVOAD_OPEN_ID = "and_lenovo_ad_open_id";           //联想广告——开屏广告ID
    public String COPY_SDCARD = "and_copy_sdcard";
    /**
     * The right side is itself a constant, so this is also a compile-time constant with the same
     * text, and both names stand for one key.
     */
    public String IS_REQUEST_AD = AD_REQUEST_STATUS;

    public String GDT_APPID = "and_gdt_appid";                  //腾讯广告——appid
    public String GDT_BANNERPOSID = "and_gdt_bannerposid";            //腾讯广告——广告参数
    public String GDT_NATIVEAD = "and_gdt_native_id";            //腾讯广告——插屏参数
    public String TV_XIAOMI_APPID = "and_tv_xiaomi_appid";
    public String TV_XIAOMI_APPKEY = "and_tv_xiaomi_appKey";

    /**
     * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes, well inside int range.
     */
    public int TIME_TIMEOUT = 5 * 60 * 1000;                               // 设置服务时间超时的限定变量
    public String USER_TIMEOUT = "USER_TIMEOUT";

    //============= 友盟相关 =====================================================
    public String UMENG_APPKEY = "NEW_UMENG_APPKEY";    // 友盟数据统计APPKEY
    public String UMENG_CHANNE = "UMENG_CHANNEL";       // 统计渠道
    public String UMENG_MESSAGE_SECRET = "and_um_message_secret";  // 友盟消息密钥

    public String TRACKING_ID = "and_tracking_id";

    public String UM_WX_APPID = "and_um_wxappid";                 //友盟微信开放平台申请的appid
    public String UM_WX_APPSECRTE = "and_um_wxappsecrte";             //友盟微信开放平台申请的应用appsecret
    public String UM_QQ_APPID = "and_um_qqappid";                 //友盟QQ开放平台申请的应用的appID
    public String UM_QQ_APPKEY = "and_um_qqappkey";                //友盟QQ开放平台申请的应用的appkey
    public String UM_SINA_ID = "and_um_sinaid";                  //友盟新浪开放平台申请的应用的appkey
    public String UM_SINA_KEY = "and_um_sinakey";
    //============= 其他常量 =====================================================


    public String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";     // 存储设备的分辨率
    public String LOOPME_APPKEY_VIDEO = "loopme_appkey_video";
    public String KEYCHAIN_FILE_NAME = "b.b";     // 获取到的keychain存放名字
    public String UUID = "uuid";                   // 通用唯一识别码名字
    public String SENDRESULT = "sendresult";               // 服务器返回结果判别
    public String OL_VIDEO_LIST_JSON = "OL_VIDEO_LIST_JSON-";
    public String KEYCHAIN_FILE_NAME_REALTIME = "b.w";     // 获取到的keychain存放名字
    public String ALREADY_PURCHASE = "ALREADY_PURCHASE";        // 已经购买
    public String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";
    public String CAN_USE_TRAFFIC = "CAN_USE_TRAFFIC";
    public String PERMISSION_WRITE = "tostpermissionsetting";

    public String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";

    public String KIND = "KIND";            //传递给下个Activity中的Kind
    public String PLAYSOUND = "PLAYSOUND";    //是否播放音效
    public String WIFI = "WIFI";

    public String GET_PURCHASE = "GET_PURCHASE";
    public String IS_GOOGLE_VENDING = "IS_GOOGLE_VENDING";
    public String BOTTOM_PIC_PATH = "frame/frame_bottom.png";
    public String TOP_PIC_PATH = "frame/frame_top.png";
    public String LEFT_PIC_PATH = "frame/frame_left.png";
    public String RIGHT_PIC_PATH = "frame/frame_right.png";
    public String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";

    public String VIDEO_PATH = "VIDEO_PATH";

    /**
     * Success is 1 and failure is 0, so a zero default reads as failure.
     */
    public int REQUEST_SUCCESS = 1;             // 请求成功

    public int REQUEST_FAIL = 0;             // 请求失败

    public int BANNER_WIDTH = 320;

    public int BANNER_HEIGHT = 50;

    // 视频广告监听
    public int FULL_SCRREN_VIDEO = 1; // 全屏广告
    /**
     * These two codes form a separate set from AdType, so 1 here does not mean AD_BAIDUAPPX.
     */
    public int EXTRA_SCREEN_VIDEO = 2;// 插屏广告

    public String ADROI_SDK_CHANNEL_ID = "ADROI_SDK_CHANNEL_ID";
    public String ADROI_SDK_APP_ID = "ADROI_SDK_APP_ID";
    public String FULL_SCREEN = "FULL_SCREEN";
    public String BAIDU_APP_SPACE_ID = "and_baiduad_app_space_id";

}
