/*
 * Builds a login prompt dialog that is shown over the current screen. Builder.create picks the
 * phone or tablet layout and returns the dialog with its content already set.
 * setLoginClickListener looks up the login view in that content, so it must run after create, and
 * it returns the same dialog so calls can be chained.
 */
package com.jalnoren.plugin.payview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayLoginConfirmDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PayLoginConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public PayLoginConfirmDialog setLoginClickListener(View.OnClickListener listener) {
        // When a patch redirect handles the call, its result is returned in place of this dialog.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "do(View$OnClickListener)", new Class[]{View.OnClickListener.class}, PayLoginConfirmDialog.class);
        if (proxy.isSupported) {
            return (PayLoginConfirmDialog) proxy.result;
        }
        // This relies on the content view set in create; without a tv_login view, findViewById
        // returns null and this call fails.
        findViewById(R.id.tv_login).setOnClickListener(listener);
        return this;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onBackPressed()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "onKeyDown(int,KeyEvent)", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A Back key press posts a login cancel event before normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.get().post("LOGIN_CANCEL", true);
        }
        // Falling through to the default handling keeps the platform's normal Back behaviour after
        // the event is posted.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "show()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PayLoginConfirmDialog create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], PayLoginConfirmDialog.class);
            if (proxy.isSupported) {
                return (PayLoginConfirmDialog) proxy.result;
            }
            PayLoginConfirmDialog dialog = new PayLoginConfirmDialog(this.context, R.style.Dialog);
            // Touches outside the window do not close the dialog, so Back, handled in onKeyDown,
            // is the remaining way to leave without logging in.
            dialog.setCanceledOnTouchOutside(false);
            UIUtil.setForceDarkAllowedWithLowVersion(dialog.getWindow());
            // Tablets get their own layout, and both layouts need a tv_login view for
            // setLoginClickListener.
            if (UIUtil.isTablet()) {
                dialog.setContentView(R.layout.dialog_pay_login_confirm_pad);
            } else {
                dialog.setContentView(R.layout.dialog_pay_login_confirm);
            }
            return dialog;
        }
    }
}
