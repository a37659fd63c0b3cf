/*
 * A loading dialog with an optional message line. Builder.create builds it from the dialog_loading
 * layout and Dialog style, stops outside touches from cancelling it, and binds the message view.
 * show then sets that view's visibility to 8 before displaying, while showWithMsg fills in the
 * text and sets visibility 0.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.R;

public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in Builder.create, so show and showWithMsg need a dialog made there; one built
     * with the public constructor leaves this null.
     */
    private TextView mTextView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "show()", new Class[0], Void.TYPE);
        if(result.isSupported) {
            return;
        } else{
            this.mTextView.setVisibility(8);
            super.show();
        }
    }

    public void showWithMsg(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "showWithMsg(String)", new Class[]{String.class}, Void.TYPE);
        if(result.isSupported) {
            return;
        } else{
            this.mTextView.setText(msg);
            this.mTextView.setVisibility(0);
            super.show();
        }
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }

        public LoadingDialog create(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "create(Context)", new Class[]{Context.class}, LoadingDialog.class);
            if(result.isSupported) {
                return (LoadingDialog)result.result;
            } else{
                LoadingDialog dialog = new LoadingDialog(context, R.style.Dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_loading);
                // dialog_loading must contain R.id.tv; otherwise findViewById returns null and the
                // first show fails.
                dialog.mTextView = (TextView)dialog.findViewById(R.id.tv);
                return dialog;
            }
        }
    }
}
