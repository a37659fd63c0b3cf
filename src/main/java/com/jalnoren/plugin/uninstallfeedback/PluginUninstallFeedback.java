/*
 * When the SDKs start, sets up two independent things: a receiver for removed packages, and a
 * download of the questionnaire into local storage. The questionnaire activity later reads only
 * what is stored, so without a network it shows whatever was saved before, or nothing.
 */
package com.jalnoren.plugin.uninstallfeedback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.uninstallfeedback.dl.UninstallFeedBackManger;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.QuestionResponseBean;
import com.jalnoren.plugin.uninstallfeedback.util.UninstallFeedbackUtil;
import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

/**
 * The uninstall questionnaire: keeps the server's questions and, once the SDKs start, listens for
 * removed packages (JalnoRenProductUtil decides whether this app asks).
 */
public class PluginUninstallFeedback extends AppModule<Object> {
    /**
     * Kept so that repeated initSDK calls register the receiver only once.
     */
    private UninstallReceiver receiver;

    public PluginUninstallFeedback(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.UninstallFeedback;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        if (receiver == null) {
            receiver = new UninstallReceiver();
            // Removal broadcasts carry a package: URI, so the filter needs the "package" data
            // scheme to match them at all.
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            // Registered on the application context, so it stays in place for as long as the
            // process runs rather than for one activity.
            getContext().getApplicationContext().registerReceiver(receiver, filter);
        }
        // Offline, the receiver is still in place but the question list is not refreshed.
        if (!NetUtil.isNetActive()) {
            return;
        }
        UninstallFeedBackManger.getService().getQuestions(UninstallFeedBackManger.getBaseUrl() + "ParentsCenter/getUninstallQList")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<QuestionResponseBean>() {
                    @Override
                    public void onSuccess(QuestionResponseBean data) {
                        // Only a reply whose status is exactly "1" replaces the stored questions.
                        // A failed request or another status leaves the earlier cache as it was.
                        if (data != null && data.isSuccess()) {
                            UninstallFeedbackUtil.saveQuestions(App.get(), data.getData());
                        }
                    }
                });
    }
}
