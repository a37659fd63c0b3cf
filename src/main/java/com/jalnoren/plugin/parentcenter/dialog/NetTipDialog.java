/*
 * Warns about data use when a download would run off Wi-Fi, showing the given size inside a string
 * resource with that size in red. onCreate builds the text and wires both buttons to onClick.
 * onClick reports the choice to the optional NetTipListener and then closes the dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：非wifi 状态下下载时的流量提示
 */
public class NetTipDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private String title;

    private String size;

    private NetTipListener listener;


    /**
     * The listener may be null; button clicks then only dismiss the dialog.
     */
    public NetTipDialog(Context context, String title, String size, NetTipListener listener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.title = title;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both methods here first call the PatchProxy hook; when it reports the call as supported,
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each button notifies the listener before dismissing, so the callback runs while the
        // dialog is still showing; clicks from other views do nothing.
        if (view.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        } else if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.confirm();
            }
            dismiss();
        }
    }

    public interface NetTipListener {
        void cancel();

        void confirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        setContentView(R.layout.dialog_nettip);
        TextView cancelTv = findViewById(R.id.tv_cancel);
        TextView confirmTv = findViewById(R.id.tv_confirm);
        TextView tipTv = findViewById(R.id.tv_tip);

        String str = getContext().getString(R.string.netdowload_tip, size);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // The red span starts just past the last 耗约 (two characters) and ends before the last 流量,
        // so for a text ending 耗约20MB流量 only 20MB turns red. The resource needs both markers, with
        // 耗约 first, or the range is invalid and setSpan throws.
        builder.setSpan(redSpan,
                str.lastIndexOf("耗约") + 2,
                str.lastIndexOf("流量"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(builder);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }
}
