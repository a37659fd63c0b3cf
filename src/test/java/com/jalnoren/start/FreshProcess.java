package com.jalnoren.start;

import com.jalnoren.aiolos.AiolosReset;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.managers.ABTestManager;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.plugin.account.manager.NetworkInfoManager;
import com.jalnoren.plugin.babybusad.localapk.LocalApkManager;
import com.jalnoren.plugin.babybusad.logic.BBAdSystem;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager;
import com.jalnoren.plugin.babybusupdate.data.UpdateInfoHandler;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.babybusad.utils.LocalApkKeyChainUtil;
import com.jalnoren.plugin.box.logic.BoxSystem;
import com.jalnoren.plugin.box.utils.BoxKeyChainUtil;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.startupview.managers.DataHandler;
import com.jalnoren.plugin.timer.manager.RestControlManager;
import com.jalnoren.plugin.timer.manager.TimerManager;
import com.jalnoren.plugin.timer.manager.TimerSystem;
import com.jalnoren.plugin.verify.manager.VerifyListenerManager;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.utils.RxBus;
import com.ralbetec.android.persist.sp.SpManager;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;
import com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository;
import com.ralbetec.jalnoren.persist.core.sp.BBSpManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Each test starts the app as a new process would: Robolectric reuses one sandbox (and so the
 * app's static fields and singletons) across tests while the Application is new each test. Before
 * it creates the Application (META-INF/services), the app state an earlier test leaves behind and
 * that decides what a later start does is put back as a new process has it. Loaded by the
 * sandbox's class loader, so it acts on the sandbox's copies of the app classes.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** The servers' Retrofit services: each is built on first use, for the server set then. */
    private static final String[] SERVICES = {
            "com.jalnoren.plugin.parentcenter.api.PCManage.pcService",
            "com.jalnoren.plugin.babybusad.dl.JalnorenAdManage.service",
            "com.jalnoren.plugin.rest.api.RestManage.restService",
            "com.jalnoren.plugin.videool.dl.VideoOlManager.service",
            "com.jalnoren.plugin.admanager.dl.AdManagerManager.adManagerService",
            "com.jalnoren.plugin.admanager.dl.AdManagerManager.adManagerStringService",
            "com.jalnoren.plugin.magicview.campaign.api.CampaignApiManage.apiService",
            "com.jalnoren.plugin.magicview.dl.MagicViewManager.service",
            "com.jalnoren.plugin.magicview.littlefriends.recommendapp.api.MagicViewRecommendAppApiManage.service",
            "com.jalnoren.plugin.hotfix.api.BabyHotFixManager.service",
            "com.jalnoren.plugin.account.api.AccountManage.service",
            "com.jalnoren.plugin.payview.dl.PayManager.payService",
            "com.jalnoren.plugin.uninstallfeedback.dl.UninstallFeedBackManger.stringService",
            "com.jalnoren.plugin.uninstallfeedback.dl.UninstallFeedBackManger.service",
            "com.jalnoren.plugin.babybusinterstitial.dl.BBInterstitialApiManager.service",
            "com.jalnoren.plugin.verify.dl.VerifyRequestManager.requestService",
            "com.jalnoren.plugin.timer.api.MyManage.service",
            "com.jalnoren.plugin.box.dl.BoxManage.service",
            "com.jalnoren.plugin.babybusupdate.dl.BBUpdateManager.updateService",
            "com.jalnoren.utils.network.RequestManager.instance",
            "com.jalnoren.utils.HttpUtil.service",
            "com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager.accountService",
            "com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager.builtFor",
            "com.ralbetec.jalnoren.account.mamale.api.ApiManager.accountService",
    };

    @Override
    public void onSetupApplicationState() {
        try {
            reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's process state as a new process has it, before the Application is created. */
    public static void reset() throws Exception {
        // no app started yet in this sandbox: its state is that of a new process
        if (App.get() == null) return;
        AiolosReset.freshProcess();
        // the storage permission of an earlier start: until App.onCreate reads it again, a switch stored
        // then (SettingConfig) goes to the key chain file on storage, not to the preferences read after
        App.writeSDCard = false;
        // play time adds up towards the rest screen (RestActivity); the old timer's ticks went with the old looper
        AiolosReset.renew(TimerSystem.getInstance());
        // night rest turned off for the day, and a rest the game asked for, stay in memory only
        AiolosReset.renew(TimerManager.getInstance());
        RestControlManager.INSTANCE.removeCallbacksAndMessages(null);
        RestControlManager.INSTANCE.setRest(false);
        RestControlManager.INSTANCE.setStar(false);
        RestControlManager.INSTANCE.setStartTime(0L);
        RestControlManager.INSTANCE.setStartDelayeedTime(RestControlManager.INSTANCE.getDefaultDelayeedTime());
        // the start-window chain and home-page flags of the magic view
        PluginMagicView.launchTime = 0;
        PluginMagicView.firstIdleAfterJump = false;
        PluginMagicView.playDisabled = false;
        PluginMagicView.isPaused = false;
        PluginMagicView.startWindowsFinishedTime = 0;
        AiolosReset.renew(CampaignManger.getInstance());
        CampaignManger.abTestGroup = "0";
        AiolosReset.renew(DinosaurCampaignManager.getInstance());
        AiolosReset.renew(CampaignAwardManger.getInstance());
        // listeners of earlier pages (start-window chain, gates) on the bus and the parental gate
        Field subjects = RxBus.class.getDeclaredField("subjects");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(RxBus.get())).clear();
        AiolosReset.setStatic(VerifyManager.class, "instance", null);
        AiolosReset.setStatic(VerifyListenerManager.class, "listener", null);
        // own ads: each place takes its list once; keychain copies of the stored ad data
        AiolosReset.renew(BBAdSystem.getInstance());
        for (String map : new String[]{"selfAdMap", "adInfosMap", "commonBlackMap", "defaultBlackMap",
                "algorithmBlackMap", "localDataBlackMap", "instance"}) {
            AiolosReset.setStatic(AdKeyChainUtil.class, map, null);
        }
        AiolosReset.setStatic(LocalApkManager.class, "instance", null);
        AiolosReset.setStatic(JalnorenInterstitialManager.class, "requesting", false);
        AiolosReset.setStatic(JalnorenInterstitialManager.class, "callback", null);
        AiolosReset.setStatic(JalnorenInterstitialManager.class, "currentIndex", 0);
        AiolosReset.setStatic(JalnorenInterstitialManager.class, "adList", null);
        AiolosReset.setStatic(DataHandler.class, "pendingOpenAppBean", null);
        AiolosReset.setStatic(DataHandler.class, "currentAd", null);
        AiolosReset.setStatic(DataHandler.class, "verified", false);
        // the update found at start, the stored A/B variant, the console's settings and the last link
        AiolosReset.setStatic(UpdateInfoHandler.class, "updateData", null);
        AiolosReset.setStatic(UpdateInfoHandler.class, "clickState", 0);
        AiolosReset.setStatic(UpdateInfoHandler.class, "lastClickTime", 0L);
        AiolosReset.setStatic(ABTestManager.class, "instance", null);
        AiolosReset.setStatic(SettingConfig.class, "instance", null);
        AiolosReset.setStatic(SchemeManager.class, "instance", null);
        // the launch and agreement times of the start events; the exit flags of the shutdown screen
        AiolosReset.setStatic(AnalyticsManager.class, "mLaunchTime", 0L);
        AiolosReset.setStatic(AnalyticsManager.class, "mPrivateAgreementTime", 0L);
        AiolosReset.setStatic(AnalyticsManager.class, "mHasSendLaunchEvent", false);
        PluginShutdown.canShowExit = true;
        PluginShutdown.shutdownDone = false;
        PluginShutdown.do_ = false;
        PluginShutdown.exitDialogDismissed = false;
        AiolosReset.setStatic(PluginShutdown.class, "exitGameAnalysisBean", null);
        // the logged-in users (isLogin reads userInfo) and their data, static fields of Kotlin objects:
        // a new process has none until initAccountData reads the stored ones
        for (String f : new String[]{"userInfo", "babyInfo", "ucenter", "bindInfo", "inAppOrders"}) {
            AiolosReset.setStatic(AccountRepository.class, f, null);
        }
        for (String f : new String[]{"platformInfo", "userInfo", "deviceList", "payList"}) {
            AiolosReset.setStatic(LyAccountRepository.class, f, null);
        }
        // the traffic monitor: its timer (a worker thread) ends with the process, its counters start at 0
        Object monitor = AiolosReset.getStatic(NetworkInfoManager.class, "instance");
        if (monitor != null) {
            Method stopTimer = NetworkInfoManager.class.getDeclaredMethod("stopTimer");
            stopTimer.setAccessible(true);
            stopTimer.invoke(monitor);
        }
        AiolosReset.setStatic(NetworkInfoManager.class, "instance", null);
        AiolosReset.setStatic(NetworkInfoManager.class, "mCurrentTotalUseBytes", 0L);
        AiolosReset.setStatic(NetworkInfoManager.class, "mTotalUseTrafficBytes", 0L);
        for (String service : SERVICES) {
            int dot = service.lastIndexOf('.');
            AiolosReset.setStatic(Class.forName(service.substring(0, dot), true, FreshProcess.class.getClassLoader()),
                    service.substring(dot + 1), null);
        }
        // the box's lists of own apps, the banners and their prevent lists
        AiolosReset.renew(BoxSystem.getInstance());
        AiolosReset.renew(BannerHelper.getInstance());
        AiolosReset.renew(PreventBannerManger.getInstance());
        // key chain files as read into memory
        AiolosReset.setStatic(BoxKeyChainUtil.class, "keyChainMap", null);
        AiolosReset.setStatic(BoxKeyChainUtil.class, "instance", null);
        AiolosReset.setStatic(LocalApkKeyChainUtil.class, "ilistMap", null);
        AiolosReset.setStatic(LocalApkKeyChainUtil.class, "instance", null);
        // the folders (C.Path) were taken from the first test's Application: a new install's are empty
        String tmp = new File(System.getProperty("java.io.tmpdir")).getCanonicalPath();
        for (String dir : new String[]{C.Path.SD_PATH, C.Path.SDCARD_SELF_PATH, C.Path.SELF_PATH}) {
            File[] files = new File(dir).listFiles();
            if (files == null || !new File(dir).getCanonicalPath().startsWith(tmp)) continue;
            for (File f : files) delete(f);
        }
        // the folders FileProvider took from the Application that first asked it for a link
        ((Map<?, ?>) AiolosReset.getStatic(androidx.core.content.FileProvider.class, "sCache")).clear();
        // preferences opened on an earlier test's Application
        for (Class<?> k : new Class<?>[]{SpManager.class, BBSpManager.class}) {
            ((Map<?, ?>) AiolosReset.getStatic(k, "mNormalSpMap")).clear();
            ((Map<?, ?>) AiolosReset.getStatic(k, "mIPCSpMap")).clear();
        }
    }

    private static void delete(File f) {
        File[] inside = f.listFiles();
        if (inside != null) for (File g : inside) delete(g);
        f.delete();
    }
}
