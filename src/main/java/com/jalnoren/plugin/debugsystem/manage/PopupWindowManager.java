/*
 * Shows a small menu below a clicked view with two buttons. One copies the given text through
 * StringUtil and the other shows a short toast; both dismiss the menu.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;

public class PopupWindowManager {
    public static void showClickMenu(View clickView, String data) {
        // A new window is built on every call, so each click shows a fresh menu bound to the data
        // passed in.
        PopupWindow popWnd = new PopupWindow(clickView.getContext());
        View popView = LayoutInflater.from(clickView.getContext()).inflate(R.layout.layout_popup, null);
        Button btn_copy = popView.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.copy(data);
                popWnd.dismiss();
            }
        });
        Button btn_formatting = popView.findViewById(R.id.btn_formatting);
        btn_formatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastShort("开发中...");
                popWnd.dismiss();
            }
        });
        popWnd.setContentView(popView);
        // The window's size follows the inflated layout, and showAsDropDown anchors the window
        // below clickView's bottom-left corner.
        popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.showAsDropDown(clickView);
    }
}
