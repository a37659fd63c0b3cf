/*
 * Builds a title-less dialog in the app's Dialog style; subclasses supply the layout id and the
 * view set-up.
 */
package com.jalnoren.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.jalnoren.R;
import com.jalnoren.utils.UIUtil;

/**
 * Base of the app's dialogs: when first shown, the content view setContentViewResID() is set
 * and initView() runs (subclass fields are ready by then).
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public abstract int setContentViewResID();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws; initView
        // runs last, when the layout's views can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(setContentViewResID());
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        initView();
    }
}
