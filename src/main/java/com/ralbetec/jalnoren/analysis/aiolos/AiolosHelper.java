/*
 * Holds the single shared AiolosCustomConfig and turns it into a running Aiolos SDK. Either init
 * method stores the config and registers the one AiolosModule under "aiolosAnalysis". aiolosInit
 * then copies each setting into an AiolosConfigBuild, starts the SDK and sets hasInit. enable()
 * combines that flag with a main-process check, and initDevice uses enable() as its guard. All
 * state is static, and every public method first offers the call to a Robust patch redirect.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

public class AiolosHelper {
    public static final String SP_AIOLOS_ANALYTICS_ACCOUNT = "aiolos_analytics_accountid";
    public static final String TAG = "Aiolos";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AiolosModule aiolosModule = new AiolosModule();
    private static AiolosCustomConfig customConfig;
    /**
     * Becomes true only after startup returns, so if startup throws, enable() keeps reporting
     * false.
     */
    private static boolean hasInit = false;

    AiolosHelper() {
    }

    public static boolean enable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "enable()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // False before aiolosInit has run, and false in any non-main process even after
            // start-up.
            return hasInit && BBHelper.isMainProcess();
        }
    }

    public static AiolosCustomConfig init() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()",
                new Class[0], AiolosCustomConfig.class);
        if (result.isSupported) {
            return (AiolosCustomConfig) result.result;
        } else {
            // Creates the config only once, so later calls return the same instance and keep the
            // setters already applied to it.
            if (customConfig == null) {
                customConfig = new AiolosCustomConfig();
            }

            try {
                ModuleManager.addModule("aiolosAnalysis", aiolosModule);
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }

            return customConfig;
        }
    }

    public static void init(AiolosCustomConfig customConfig) {
        if (PatchProxy.proxy(new Object[]{customConfig}, null, changeQuickRedirect, true, "init(AiolosCustomConfig)",
                new Class[]{AiolosCustomConfig.class}, void.class).isSupported) {
            return;
        } else {
            // Replaces any config created earlier by init(); values set on the old instance are no
            // longer used.
            AiolosHelper.customConfig = customConfig;

            try {
                ModuleManager.addModule("aiolosAnalysis", aiolosModule);
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }

        }
    }

    public static void aiolosInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "aiolosInit()", new Class[0], void.class).isSupported) {
            return;
        } else {
            // Every field below is read from customConfig, so one of the init methods must have
            // run first.
            AiolosConfigBuild build = new AiolosConfigBuild();
            build.setAppKey(customConfig.appKey);
            build.setChannel(customConfig.channel);
            build.setPlatform(customConfig.platform);
            build.setPlatform2(customConfig.platform2);
            build.setProjectID(customConfig.projectId);
            build.setProductID(customConfig.productId);
            build.setLifeCycleFromApp(customConfig.disableLifeCycle);
            // The account id comes from shared preferences, not from customConfig.accountId. The
            // latest setAccountId value is used, even one from an earlier launch, and 0 when none
            // was stored.
            build.setAccountId(CommonSpUtil.get().getLong("aiolos_analytics_accountid", 0L));
            build.setEnableToInit(customConfig.enableToInit);
            build.setEventArgLength(customConfig.eventArgLength);
            build.setDisableAntiDebug(customConfig.disableAntiDebug);
            build.setAllowToCollectAndroidId(customConfig.allowToCollectAndroidId);
            build.setAllowToCollectGoogleAdId(customConfig.allowToCollectGoogleAdId);
            build.setDeviceType(customConfig.deviceType);
            // A zero or negative size leaves the builder's own default in place. For example, the
            // config's default of 0 is skipped, while 200 is passed on.
            if (customConfig.getClearEventDataSize() > 0) {
                build.setClearEventDataSize(customConfig.getClearEventDataSize());
            }

            build.setDebug(customConfig.debug);
            Aiolos.getInstance().startup(build);
            hasInit = true;
            LogUtil.aiolos().printBorder().json("aiolosInit", build);
        }
    }

    public static void initDevice() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "initDevice()", new Class[0], void.class).isSupported) {
            return;
        } else {
            // Device setup is skipped silently until aiolosInit has completed in the main process.
            if (!enable()) {
                return;
            }

            Aiolos.getInstance().initDevice();
        }

    }
}
