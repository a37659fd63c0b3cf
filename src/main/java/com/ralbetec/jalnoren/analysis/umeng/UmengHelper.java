/*
 * Holds the shared Umeng configuration and the init flag that gates every UmengAnalysisImpl call.
 * init stores the game flag and registers the module under "umengAnalysis". initUmeng then applies
 * the config to the SDKs and sets hasInit, after which enable() returns true in the main process.
 */
package com.ralbetec.jalnoren.analysis.umeng;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengHelper {

    private static UmengCustonConfig config = new UmengCustonConfig();
    private static final UmengModule module = new UmengModule();
    /**
     * Set only at the end of initUmeng, so enable() stays false until the SDK setup above it has
     * finished.
     */
    private static boolean hasInit = false;

    UmengHelper() {
    }

    public static boolean enable() {
        return hasInit && BBHelper.isMainProcess();
    }

    public static void init(boolean uGame) {
        try {
            config.setuGame(uGame);
            ModuleManager.addModule("umengAnalysis",module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    public static void setUGame(boolean uGame) {
        config.setuGame(uGame);
    }

    public static void setDebug(boolean debug) {
        config.setDebug(debug);
    }

    public static void initUmeng() {
        UMConfigure.setLogEnabled(config.isDebug());
        if (config.isUGame()) {
            UMGameAgent.init(BBHelper.getAppContext());
        }
        UMConfigure.init(BBHelper.getAppContext(), 1, null);
        //在MobclickAgent.onPageStart以前调用
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        hasInit = true;
    }
}
