/*
 * Every debug feature is gated on isOpen(), which is re-read on each call from the build meta-data
 * and the stored settings. onApplicationCreate runs initDebugSystem once, which sets App.debug,
 * creates the command manager and hooks the network recorder. After that, each created activity
 * gets the console button. The send methods forward entries into the per-type log managers that
 * the console tabs read, and most types also need their own stored switch. A system that was
 * closed at application start never hooks the recorder, even if it is opened later.
 */
package com.jalnoren.plugin.debugsystem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;
import com.jalnoren.plugin.debugsystem.manage.LogManager;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.SdkLogManager;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.plugins.interfaces.IDebugSystem;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import okhttp3.OkHttpClient;

/**
 * The "DebugSystem" plugin (DebugSystemPao): the console button on every activity opening
 * ConsoleActivity, and the logs its tabs show. It is on in debug builds (DEBUG meta-data) and in
 * release builds whose stored setting forces test mode ("强制测试模式", SettingConfig); otherwise
 * the button stays away and the logs are not kept.
 */
public class PluginDebugSystem extends AppModule<PluginDebugSystem> implements IDebugSystem {

    public PluginDebugSystem(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.DebugSystem;
    }

    @Override
    public PluginDebugSystem getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "调试通道";
    }

    @Override
    public void onApplicationCreate() {
        initDebugSystem();
    }

    /** Debug builds, or a release build with the stored forced test mode. */
    public static boolean isOpen() {
        // A debug build is always open; the stored setting matters only for release builds.
        return App.get().METADATA.getBoolean("DEBUG") || SettingConfig.getInstance().isOpenDebugModel();
    }

    /**
     * Applies the stored forced mode (CommandManager's switches) to App.debug and builds the
     * command pages.
     */
    @Override
    public void initDebugSystem() {
        if (!isOpen()) {
            return;
        }
        // A debug build with the stored release switch forces App.debug to false. A release build,
        // which gets here only through forced test mode, forces it to true. A debug build without
        // the switch leaves App.debug unchanged.
        if (App.get().METADATA.getBoolean("DEBUG")) {
            if (SettingConfig.getInstance().isOpenReleaseModel()) {
                App.get().debug = false;
            }
        } else {
            App.get().debug = true;
        }
        LogManager.initLogType();
        // Called only to create the command manager now; the returned instance is not used.
        CommandManager.getInstance();
        // the network tab lists what the debug library's recorder sees of the app's clients
        DebugNetworkManager.INSTANCE.addLogger(new com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor.Logger() {
            @Override
            public void startHttp(com.ralbetec.jalnoren.debug.core.bean.HttpGroup httpGroup) {
                // The switch is read for each request, so turning the http log off stops new
                // entries without removing the logger.
                if (SettingConfig.getInstance().isOpenHttpLogListener()) {
                    LogNetworkManager.INSTANCE.getLogs().add(new HttpGroup(httpGroup));
                }
            }

            // Nothing is needed at the end, because the entry added at start wraps the live record
            // and its final state shows through it.
            @Override
            public void endHttp(com.ralbetec.jalnoren.debug.core.bean.HttpGroup httpGroup) {
            }
        });
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // The console activity gets no button of its own, and nothing is added while the system is
        // closed.
        if (!isOpen() || activity instanceof ConsoleActivity) {
            return;
        }
        // Posted, so it runs once onCreate has set the activity's content (setContentView drops
        // views added before it); the debug library's console button joins it there.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the activity has started finishing; the views are not
                // added then.
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    activity.addContentView(new ConsoleLayout(activity),
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when addContentView threw, since that exception is caught above.
                DebugSystemManager.getDebugSystemControl().addDebugLayout(activity);
            }
        });
    }

    @Override
    public void addLoggingInterceptor(OkHttpClient.Builder builder) {
        // Checked only while a client is being built. A client built while the system or the
        // switch was off never gets the interceptor, even if the switch is turned on later.
        if (isOpen() && SettingConfig.getInstance().isOpenHttpLogListener()) {
            LogNetworkManager.INSTANCE.addLoggingInterceptor(builder);
        }
    }

    /** Groups of other plugins go to the "插件功能" page (index 1). */
    @Override
    public void addCommandGroup(CommandGroup commandGroup) {
        CommandManager.getInstance().addCommandGroup(1, commandGroup);
    }

    @Override
    public void addCommandPage(CommandPage commandPage) {
        CommandManager.getInstance().addCommandPage(commandPage);
    }

    @Override
    public void sendAppLog(int level, StackTraceElement[] stackTraces, String tag, String content) {
        if (isOpen() && SettingConfig.getInstance().isOpenAppLog()) {
            LogAppManager.INSTANCE.addApplog(level, stackTraces, tag, content);
        }
    }

    @Override
    public void sendGameLog(int color, String tag, String content) {
        if (isOpen() && SettingConfig.getInstance().isOpenGameLog()) {
            LogGameManager.INSTANCE.addGameLog(color, tag, content);
        }
    }

    @Override
    public void sendAdLog(StackTraceElement[] stackTraces, String tag, String content, String... key) {
        // Ad logs have no stored switch and are kept whenever the system is open. The arguments
        // reach addAdLog in the order stack, content, tag, keys.
        if (isOpen()) {
            LogAdManager.INSTANCE.addAdLog(stackTraces, content, tag, key);
        }
    }

    @Override
    public void sendBBAdLog(String tag, String content, String key) {
        if (isOpen()) {
            // Goes to the same log as sendAdLog, but with no stack trace and the single key passed
            // as a one-element varargs array.
            LogAdManager.INSTANCE.addAdLog(null, content, tag, key);
        }
    }

    /** tag = SDK name, content = its version, key = its state (BBLogUtil.sendSDKLog). */
    @Override
    public void sendSdkLog(String tag, String content, String key) {
        if (isOpen()) {
            // SDK entries have no per-type switch either.
            SdkLogManager.INSTANCE.addLog(tag, content, key);
        }
    }

    @Override
    public void sendAiolosLog(String... subContent) {
        // Each analytics type has its own stored switch, checked on every call.
        if (isOpen() && SettingConfig.getInstance().isOpenAiolosLog()) {
            LogAnalyticsManager.INSTANCE.addAiolos(subContent);
        }
    }

    @Override
    public void sendUmengLog(String... subContent) {
        if (isOpen() && SettingConfig.getInstance().isOpenUmengLog()) {
            LogAnalyticsManager.INSTANCE.addUmeng(subContent);
        }
    }
}
