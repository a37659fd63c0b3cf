/*
 * Dialog base that builds its window from a layout id or a view, then applies shared defaults:
 * centred, cancelable by an outside touch, dimmed to 0.6, a fixed scaled width and wrapped height.
 * Setters return T so calls chain in the subclass type, and findViewById searches the stored
 * content view instead of the window.
 */
package com.jalnoren.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalnoren.R;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.ViewHelp;
import com.superdo.magina.autolayout.util.LayoutUtil;

public class BaseDialogNew<T extends BaseDialogNew> extends Dialog {

    protected Context mContext;
    private ViewGroup contentView;

    /**
     * Unlike the other constructors this one neither sets mContext nor calls init, so init(int)
     * must run before findViewById, which reads contentView.
     */
    public BaseDialogNew(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    public BaseDialogNew(@NonNull Context context, int layoutId) {
        this(context, R.style.Dialog, layoutId);
    }

    public BaseDialogNew(@NonNull Context context, View view) {
        this(context, R.style.Dialog, view);
    }

    public BaseDialogNew(@NonNull Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        mContext = context;
        init(layoutId);
    }

    public BaseDialogNew(@NonNull Context context, int themeResId, View view) {
        super(context, themeResId);
        mContext = context;
        init(view);
    }

    /**
     * A view that is not a ViewGroup leaves contentView unset.
     */
    private void init(View view) {
        if (view instanceof ViewGroup) contentView = (ViewGroup) view;
        UIUtil.setForceDarkAllowedWithLowVersion(getWindow());
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.CENTER);
        getWindow().setDimAmount(0.6f);
        // Width comes from LayoutUtil for 966 units; height wraps the content.
        setWindowSize((int) LayoutUtil.getUnitSize(966), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化ViewGroup
     */
    public void init(int layoutId) {
        // Inflated with a null parent, so the layout root's own layout params are dropped; the
        // cast needs the root to be a ViewGroup.
        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(layoutId, null);
        contentView = v;
        // contentView is also assigned in init(View) when the given view is a ViewGroup.
        init(v);
    }

    /**
     * 设置window的位置
     */
    public T setGravity(int gravity) {
        getWindow().setGravity(gravity);
        // This cast is unchecked and holds only when T is the dialog's own class.
        return (T) this;
    }

    /**
     * 设置dialog的动画
     *
     * @param anim 动画
     */
    public T setWindowAnimations(int anim) {
        getWindow().setWindowAnimations(anim);
        return (T) this;
    }

    public T setWindowSize(int width, int height) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
        return (T) this;
    }

    public Drawable getDrawable(int resid) {
        return ContextCompat.getDrawable(getContext(), resid);
    }

    public String getString(int resid) {
        return getContext().getResources().getString(resid);
    }

    @Override
    public <V extends View> V findViewById(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden from the decor view first so it does not stay open once the
        // dialog is gone.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            ViewHelp.hideSoftInput(getWindow().getDecorView());
        }
        super.dismiss();
    }
}
