/*
 * Module that opens the exit page and tracks it through static flags shared with the exit
 * activities. showExitGameDialog clears shutdownDone and leaves the choice of page to
 * ShutdownDataManager. When any BaseShutdownActivity is destroyed, canShowExit turns true again.
 * setExitGameAnalysis stores the game's exit event for the exit pages to read, and triggerCallback
 * reports a close that keeps the game running.
 */
package com.jalnoren.plugin.shutdown;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.shutdown.activity.BaseShutdownActivity;
import com.jalnoren.plugin.shutdown.analysis.ExitGameAnalysisBean;
import com.jalnoren.plugin.shutdown.manager.ShutdownDataManager;
import com.jalnoren.utils.GameCallbackManager;

import jonathanfinerty.once.Once;

/**
 * The exit-page plugin: when the player leaves the game (ShutdownPao.showExitGameDialog) the exit
 * page ShutdownDataManager chooses is shown (own media, third-party ad, local APK or the plain
 * page); one page at a time (canShowExit), open again once it is gone.
 */
public class PluginShutdown extends AppModule<PluginShutdown> {
    /** The game's callback when an exit page closes without leaving. */
    public static final String SHUTDOWN_CALLBACK = "SHUTDOWN_CALLBACK";
    /** No exit page is showing, a new one may open. */
    public static boolean canShowExit = true;
    /** The last exit page finished. */
    public static boolean shutdownDone = false;
    /** The media exit page closed through its own close path. */
    public static boolean do_ = false;
    /** The local-APK exit page was dismissed. */
    public static boolean exitDialogDismissed = false;
    /**
     * Replaced as a whole on each setExitGameAnalysis call; null until the first call.
     */
    private static ExitGameAnalysisBean exitGameAnalysisBean;

    public PluginShutdown(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Shutdown;
    }

    @Override
    public PluginShutdown getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        // Readable name of this module.
        return "退屏";
    }

    @Override
    public void onApplicationCreate() {
        // the double-click exit keeps its last tap in Once
        Once.initialise(context);
    }

    public static ExitGameAnalysisBean getExitGameAnalysisBean() {
        return exitGameAnalysisBean;
    }

    /** Tells the game the exit page closed and the game goes on. */
    public static void triggerCallback(String data) {
        // Null becomes "", so the game always receives a string under the "data" key.
        GameCallbackManager.gameCallback(SHUTDOWN_CALLBACK, "data", data == null ? "" : data);
    }

    /** Shows the exit page (called by name through ShutdownPao). */
    public void showExitGameDialog() {
        // Cleared before each new exit page so a finish flag from the previous page does not carry
        // over.
        shutdownDone = false;
        ShutdownDataManager.getInstance().onShutdown();
    }

    /** The back key on the home page opens the exit page. */
    @Override
    public boolean onHomePageBackPressed() {
        showExitGameDialog();
        return true;
    }

    /** The game's event for leaving through the exit page (ShutdownPao.setExitGameAnalysis). */
    public void setExitGameAnalysis(int type, String analysisId, String secondParam, String thirdParam) {
        // A fresh bean each time, so a reader holding the old one sees no change.
        ExitGameAnalysisBean bean = new ExitGameAnalysisBean();
        bean.analysisType = type;
        bean.analysisId = analysisId;
        bean.secondParam = secondParam;
        bean.thirdParam = thirdParam;
        exitGameAnalysisBean = bean;
    }

    /** The super app's child game leaves without an exit page. */
    public void exitGameForSuperApp() {
        // Exits the app at once, with no page, no flag changes and no callback.
        App.get().exit();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Any exit page closing, whatever its kind, lets the next exit page open.
        if (activity instanceof BaseShutdownActivity) {
            canShowExit = true;
        }
    }
}
