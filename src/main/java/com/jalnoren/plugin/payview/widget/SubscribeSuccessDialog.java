/*
 * Shows a subscription success dialog whose single button closes it. The layout is set in the
 * constructor, and the button is wired in onCreate when the dialog is first shown. If the layout
 * has no result_btn view, the dialog opens with no click handler attached.
 */
package com.jalnoren.plugin.payview.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscribeSuccessDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    View confirmButton;

    public SubscribeSuccessDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_subscribe_detail_result_success_cn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());

        confirmButton = findViewById(R.id.result_btn);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This only dismisses the dialog; no result or event is passed back to the
                    // code that showed it.
                    SubscribeSuccessDialog.this.dismiss();
                }
            });
        }
    }

}
