/*
 * Filters removal broadcasts down to real uninstalls and passes the removed package's name on.
 * JalnoRenProductUtil makes the decision.
 */
package com.jalnoren.plugin.uninstallfeedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.plugin.uninstallfeedback.util.JalnoRenProductUtil;

/**
 * Hears a package removed (not one being replaced) and asks the questionnaire about it.
 */
public class UninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_REPLACING is true when the removal is part of an update, so an update never leads
        // to a prompt.
        if (intent == null || intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // For a package: URI, the scheme-specific part is the package name; for example,
        // package:com.example.app gives com.example.app.
        JalnoRenProductUtil.showFeedback(context, intent.getData().getSchemeSpecificPart());
    }
}
