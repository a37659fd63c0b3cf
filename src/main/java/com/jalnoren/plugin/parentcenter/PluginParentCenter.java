/*
 * Registers as an app module under AppModuleName.ParentCenter and implements
 * ParentCenterPao.IParentCenter, so other modules reach the parent center only through these
 * methods. The home page lifecycle drives the play-time bookkeeping: create also runs the
 * quantitative table's launch step, resume and pause start and save timing, and exitGameEvents
 * uploads. Screens open from App.get().getCurrentAct() whenever one exists. showParentCenter puts
 * the parental gate in front of openParentCenter, while openFeedback and toPayMethod do nothing
 * without a current activity.
 */
package com.jalnoren.plugin.parentcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.account.manager.LoginManager;
import com.jalnoren.plugin.parentcenter.manager.ParentsMailManager;
import com.jalnoren.plugin.parentcenter.manager.ParentsTimeDataManager;
import com.jalnoren.plugin.parentcenter.manager.QuantitativeTableManager;
import com.jalnoren.plugin.parentcenter.file.AppGameTotalTimeFile;
import com.jalnoren.plugin.parentcenter.ui.activity.FeedbackActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PayMethodActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewLandscapeActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.TrafficProtectionFragment;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import org.json.JSONObject;

/**
 * The "ParentCenter" plugin (家长中心): opens the parent center behind the parental gate, answers
 * the traffic-protection setting and the parent account, and loads the default time limits and
 * the parents' mailbox when the home page is created.
 */
public class PluginParentCenter extends AppModule<PluginParentCenter> implements ParentCenterPao.IParentCenter {
    /** Request code of the parental gate in front of the parent center. */
    public static final int VERIFY_REQUEST_CODE = 9005;

    public PluginParentCenter(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.ParentCenter;
    }

    @Override
    public PluginParentCenter getModuleImpl() {
        return this;
    }

    @Override
    public void onHomePageCreate() {
        ParentsTimeDataManager.INSTANCE.loadDefaultRestTime();
        ParentsMailManager.INSTANCE.initParentsMailData();
        QuantitativeTableManager.INSTANCE.onLaunch();
    }

    /** The game shows: a new play session and the app's total-time timing start. */
    @Override
    public void onHomePageResume() {
        QuantitativeTableManager.INSTANCE.onSessionEnd();
        AppGameTotalTimeFile.INSTANCE.startTiming();
    }

    /** The game hides: the session's end and the app's total time are saved. */
    @Override
    public void onHomePagePause() {
        QuantitativeTableManager.INSTANCE.saveGameTime();
        AppGameTotalTimeFile.INSTANCE.saveGameTime();
    }

    /** Leaving the game (shutdown screen) uploads the quantitative table through UpdateAbilityService. */
    @Override
    public void exitGameEvents() {
        QuantitativeTableManager.INSTANCE.flushAndUpload(true);
    }

    @Override
    public int getTrafficProtectionState() {
        return TrafficProtectionFragment.Companion.getSettingState();
    }

    @Override
    public void showParentCenter(final String tab) {
        // The gate answers through the listener: success opens the chosen tab, while a failure,
        // locked or not, leaves the parent center closed.
        VerifyPao.showVerify(2, VERIFY_REQUEST_CODE, "家长中心", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                openParentCenter(tab);
            }

            @Override
            public void verifyFailure(boolean isLock) {
            }
        });
    }

    @Override
    public void openParentCenter(String tab) {
        // The current activity is preferred so the parent center joins its task; with none, the
        // module's context is used instead.
        Activity from = App.get().getCurrentAct();
        Context base = from != null ? from : context;
        Intent intent = new Intent(base, ParentCenterActivity.class);
        intent.putExtra(ParentCenterActivity.EXTRA_TAB, tab);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only on that fallback.
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        base.startActivity(intent);
    }

    /** Opens the parent center from a ParentCenterBean (JSON): its tabMenu is the home tab. */
    public void showParentCenterJson(String json) {
        // Defaults to tab "0": a missing tabMenu and JSON that fails to parse both keep it, and
        // the gate still shows. For example, {"tabMenu":2} gives "2".
        String tab = "0";
        try {
            tab = String.valueOf(new JSONObject(json).optInt("tabMenu", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showParentCenter(tab);
    }

    public boolean isLogin() {
        return LoginManager.isLogin();
    }

    /** The parent center's web pages are in front (the warm start leaves them be). */
    @Override
    public boolean isInWebViewActivity() {
        // With no current activity both instanceof checks are false, so this returns false.
        Activity current = App.get().getCurrentAct();
        return current instanceof WebViewActivity || current instanceof WebViewLandscapeActivity;
    }

    @Override
    public String getUserPhone() {
        // An empty or missing account JSON, a parse failure and a missing phone key all give an
        // empty string, never null.
        String json = AccountManager.get().getUserInfoJson();
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString("phone", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The help and feedback screen with the game's questions (JSON: title -> answer lines). */
    @Override
    public void openFeedback(String data) {
        // Without a current activity the request is dropped silently; toPayMethod behaves the same
        // way.
        Activity from = App.get().getCurrentAct();
        if (from != null) {
            FeedbackActivity.Companion.toActivity(from, data);
        }
    }

    @Override
    public void toPayMethod(String productId, String dis) {
        Activity from = App.get().getCurrentAct();
        if (from != null) {
            PayMethodActivity.toActivity(from, productId, dis);
        }
    }
}
