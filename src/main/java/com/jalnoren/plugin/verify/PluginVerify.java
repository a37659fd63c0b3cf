/*
 * Entry point for the parental gate. It chooses a context to start from and refuses early when
 * VerifyManager reports a lock. Otherwise it stores the listener in VerifyListenerManager and
 * starts VerifyActivity with type, tag and orientation as extras. The listener and the activity
 * result carry the same outcome, and only a caller that is an Activity also gets the result.
 */
package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugin.verify.manager.VerifyListenerManager;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ToastUtil;

/**
 * The parental-gate plugin: opens the quiz screen (VerifyActivity); while the gate is locked after
 * failing (VerifyManager, domestic builds) it refuses with the lock tip.
 */
public class PluginVerify extends AppModule<IVerify> implements IVerify {

    public PluginVerify(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Verify;
    }

    @Override
    public IVerify getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "家长验证";
    }

    @Override
    public void initSDK() {
        // The pay-unlock title (type 7) comes from the server on domestic builds.
        if (!ApkUtil.isInternationalApp()) {
            // The request runs only on domestic builds. International builds never request the
            // title.
            VerifyManager.getInstance().requestTitle();
        }
    }

    @Override
    public void showVerify(int type, int reqCode, String tag, int orientation, VerifyListener listener) {
        // Prefers the current activity and falls back to the module's context.
        Context from = App.get().getCurrentAct() != null ? App.get().getCurrentAct() : context;
        // While the gate is locked, no screen opens. The listener hears a failure with false, and
        // the result code is never delivered.
        if (VerifyManager.getInstance().isLocked()) {
            ToastUtil.showToast(from, R.string.verify_fail_lock_tip, Toast.LENGTH_LONG);
            if (listener != null) {
                listener.verifyFailure(false);
            }
            return;
        }
        // Stored before the screen starts, because VerifyActivity reports to the listener through
        // VerifyListenerManager and not through this call.
        VerifyListenerManager.setListener(listener);
        Intent intent = new Intent(from, VerifyActivity.class);
        intent.putExtra(VerifyActivity.EXTRA_TYPE, type);
        intent.putExtra(VerifyActivity.EXTRA_TAG, tag);
        intent.putExtra(VerifyActivity.EXTRA_ORIENTATION, orientation);
        // Only an Activity can receive reqCode back with the result. Any other context needs
        // NEW_TASK and gets no activity result.
        if (from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, reqCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }
}
