/*
 * Groups the string keys used for Aiolos reporting by screen or ad placement, with each nested
 * interface holding a placement id (a ZMT code) and the event keys reported under it. Interface
 * fields are implicitly public, static and final, so callers read them directly, e.g.
 * AiolosKey.Box.DOWNLOAD_APK. OverallSituation has an event key but no id. The id field is not
 * named alike in every group (AIOLO_ID, AIOLO_BOX_ID, AIOLO_MV_RE_ID), so callers must use each
 * group's own field name.
 */
package com.jalnoren.app;

/**
 * 描述：Aiolos 上报key
 */
public interface AiolosKey {
    // AppLaunch
    interface StartUp {
        static final String AIOLO_ID = "ZMT001";

    }

    //==================================================全局
    interface OverallSituation {
        /**
         * Global key that sits beside no placement id, unlike every other group.
         */
        static final String INSTALL_APK_ACTION = "9be9e6d3-cd91-431e-8891-3554cd7d0d7a";

    }

    //==================================================关闭
    interface ShutDown {
        /**
         * SELFAD_EXPOSURE and CLICK_WITH_ACTIVATION_MODE also appear in Infix and MvRe, and
         * CLICK_WITH_ACTIVATION_MODE also in Box, each time with a different value, so a key must
         * always be taken from the group it is reported for.
         */
        static final String AIOLO_ID = "ZMT002";
        //广告露出activation（含混淆/自定义）
        static final String SELFAD_EXPOSURE = "A817D6AF-E01B-F37E-6CD5-462CC746AC2A";
        //激活模式点击（含混淆/自定义）
        static final String CLICK_WITH_ACTIVATION_MODE = "BC681938-802A-A877-4978-F95274ED829A";
        //关闭按钮点击
        static final String AIOLO_SHUTDOWN_CLICK = "AF4B3591-FEDA-6467-85DB-53DA7A0AC756";
    }


    interface WeRe {
        static final String AIOLO_ID = "ZMT003";

    }


    //==================================================盒子AD
    interface Box {
        /**
         * Box alone names its id AIOLO_BOX_ID. The download and install keys below give each stage
         * (started and completed) a key of its own.
         */
        static final String AIOLO_BOX_ID = "ZMT004";
        static final String AIOLO_BOX_LOGO_CLICK = "3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B";//盒子logo点击
        static final String SECTION_EXPOSURE = "98B3B996-7DA9-AA1B-D42C-FA2F65582021";//区块露出
        static final String CLICK_WITH_ACTIVATION_MODE = "2415A004-712F-D8D5-3BB2-0C1F40F3F3E3";//激活模式点击（含混淆/自定义）
        static final String DOWNLOAD_APK = "1E7AC8DD-0062-7957-463B-E7EAC520977A";//下载APK
        static final String INSTALL_APK = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";//安装APK
        static final String DOWNLOAD_APK_COMPLETE = "780082B0-5AE8-9B92-C19F-092AF0B508C2";//完成下载APK
        static final String INSTALL_APK_COMPLETE = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";//完成安装APK

        //默认应用主屏露出 默认应用露出或点击
        static final String DEFAULT_SCREEN_EXPOSURE = "670b8a03-d8f3-4f96-831c-20688e84dc0d";
        static final String DEFAULT_APP_EXPOSURE_OR_CLICK = "401cab08-6edc-45e7-991d-8ac4e344e8d2";

        /**
         * The uninstall and enjoy keys follow the same split as the default-app pair above: one
         * key for the screen exposure and one for app exposure or click.
         */
        static final String UNINSTALL_APP_EXPOSURE_OR_CLICK = "f403bb36-5863-4d57-948e-88d39429b289";
        static final String UNINSTALL_APP_INSTALL = "9491e8a9-7164-4612-9931-e59e1d052667";
        static final String UNINSTALL_APP_INSTALL_SUCCESS = "80378152-6948-495a-91e8-2f3ea757b6d6";
        static final String UNINSTALL_SCREEN_EXPOSURE = "e6b54e3c-56c0-49b3-b8cc-0179e7900038";
        static final String ENJOY_SCREEN_EXPOSURE = "9bc9d127-5882-41a7-9e54-b4f78b10eaf3";
        static final String ENJOY_APP_EXPOSURE_OR_CLICK = "4ded1da2-7750-48a1-a9a0-c60091053660";


    }

    //========================================内页AD
    interface Infix {
        static final String AIOLO_ID = "ZMT005";
        //广告露出activation（含混淆/自定义）
        static final String SELFAD_EXPOSURE = "A61F8F1B-7EE7-AA6A-2A34-5F70B2FDF0F2";
        //激活模式点击（含混淆/自定义）
        static final String CLICK_WITH_ACTIVATION_MODE = "AF278150-3410-C4DE-568C-BD1BB5C32412";
        //点击
        static final String AIOLO_INFIX_CLICK = "67B93690-8309-0902-E8A7-450B7D5B8231";
    }

    //H5AD
    interface Infix_H5 {
        /**
         * Holds the same value as Infix.AIOLO_ID, so a report carrying only this id shows the same
         * code for both groups.
         */
        static final String AIOLO_ID = "ZMT005";
    }

    //简介AD
    interface Introduction {
        static final String AIOLO_ID = "ZMT006";
    }

    //MV RE
    interface MvRe {

        /**
         * Named AIOLO_MV_RE_ID rather than AIOLO_ID, so code reading ids generically must
         * special-case this group and Box.
         */
        static final String AIOLO_MV_RE_ID = "ZMT007";
        //激活模式点击（含混淆/自定义）
        static final String CLICK_WITH_ACTIVATION_MODE = "591CCDEC-D57E-E2B7-6DF4-21D282C874B7";
        //广告露出activation（含混淆/自定义）
        static final String SELFAD_EXPOSURE = "36CD6395-C926-1BC5-4B6F-29C70617AEFD";
        //点击
        static final String AIOLO_MV_RE_CLICK = "12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD";
    }


    //==================================================PUSH 通知推送
    interface Notification {
        static final String AIOLO_ID = "ZMT010";

    }

}
