/*
 * Builder.create builds the dialog with the Dialog style, blocks dismissal by outside touch, sets
 * the layout and finds the text view. show hides that text view, while showWithMsg fills it and
 * makes it visible.
 */
package com.jalnoren.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.pay.R;

/**
 * The app's loading dialog (spinner with an optional message), built like the pay SDK's own
 * LoadingDialog and on its layout.
 */
public class LoadingDialog extends Dialog {
    private TextView mTextView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // mTextView is set only in Builder.create, after setContentView, so dialogs must come from
        // the Builder.
        mTextView.setVisibility(View.GONE);
        super.show();
    }

    public void showWithMsg(String msg) {
        mTextView.setText(msg);
        mTextView.setVisibility(View.VISIBLE);
        super.show();
    }

    public static class Builder {
        public LoadingDialog create(Context context) {
            LoadingDialog dialog = new LoadingDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.mTextView = (TextView) dialog.findViewById(R.id.tv);
            return dialog;
        }
    }
}
