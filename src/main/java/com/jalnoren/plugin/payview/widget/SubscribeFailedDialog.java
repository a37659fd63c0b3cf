/*
 * Shows a subscription failure dialog with retry and close buttons. The constructor sets the
 * layout. onCreate, which the platform runs when the dialog is first shown, looks up both buttons
 * and attaches their click handlers. The retry callback is read only at click time, so it can be
 * set any time before the user taps.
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

public class SubscribeFailedDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    public interface OnResultCallback {
        void onRetry();
    }

    /**
     * This callback is optional and may stay null, in which case retry only closes the dialog.
     */
    OnResultCallback resultCallback;
    View retryButton;
    View closeButton;

    public SubscribeFailedDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_subscribe_detail_result_failed_cn);
    }

    public void setResultCallback(OnResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());

        retryButton = findViewById(R.id.result_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before onRetry runs, so the callback starts with this
                // dialog already closing and can open another one.
                dismiss();
                if (resultCallback != null) {
                    resultCallback.onRetry();
                }
            }
        });

        // Close dismisses the dialog without notifying the callback, so the caller gets no signal
        // for this path.
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SubscribeFailedDialog.this.dismiss();
            }
        });
    }
}
