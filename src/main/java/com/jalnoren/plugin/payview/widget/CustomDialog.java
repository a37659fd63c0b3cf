/*
 * Loading dialog that uses the Common_Dialog style and the load_dialog layout, with its window
 * sized to wrap the content.
 */
package com.jalnoren.plugin.payview.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        setContentView(R.layout.load_dialog);
        // Window attributes are changed after setContentView, so the layout is already in place
        // when the window is resized to wrap its content.
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lay);
        setCancelable(true);// 按返回键取消提示条
        setCanceledOnTouchOutside(false);// 点击其他地方不能取消
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
