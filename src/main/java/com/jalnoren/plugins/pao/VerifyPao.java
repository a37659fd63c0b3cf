/*
 * Opens the parental gate through the IVerify plugin. Every overload funnels into the
 * five-argument form, which fills orientation with 0 and listener with null when they are left
 * out. Nothing is shown when the lookup yields null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * Facade of the parental gate (AppModuleName.Verify); does nothing when the build has no such
 * plugin.
 */
public class VerifyPao extends BasePao {

    public static void showVerify(int type, int reqCode, String tag) {
        showVerify(type, reqCode, tag, 0, null);
    }

    public static void showVerify(int type, int reqCode, String tag, VerifyListener listener) {
        showVerify(type, reqCode, tag, 0, listener);
    }

    public static void showVerify(int type, int reqCode, String tag, int orientation) {
        showVerify(type, reqCode, tag, orientation, null);
    }

    public static void showVerify(int type, int reqCode, String tag, int orientation, VerifyListener listener) {
        // The cast comes before the null check; a null lookup passes the cast and is then skipped.
        IVerify verify = (IVerify) getPlugin(AppModuleName.Verify);
        if (verify != null) {
            verify.showVerify(type, reqCode, tag, orientation, listener);
        }
    }
}
