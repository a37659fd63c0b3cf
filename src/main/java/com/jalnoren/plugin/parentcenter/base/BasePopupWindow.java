/*
 * Base for right-anchored popup windows that own a presenter of type T bound to a view of type V.
 * The constructor calls the subclass's initView, which is expected to call setContentLayout. That
 * call inflates the content, sizes and styles the window, and creates the presenter. showPopup
 * then shows the window and attaches the presenter, and dismiss detaches it before closing.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;

/**
 * BasePopupWindow MVPdialog基类
 */
public abstract class BasePopupWindow<V,T extends BasePresenter<V>> extends PopupWindow {

    private Activity activity;
    private View contentView;
    public T presenter;

    public BasePopupWindow(Activity activity) {
        super(activity);
        // Assigned before initView runs, so subclasses can use getActivity there, although their
        // own field initializers have not yet run at that point.
        this.activity = activity;
        //初始化view
        initView();
    }

    private void setupWindow() {
        setContentView(contentView);
        // Width is a fixed fraction of CommonUtil.getMaxScreenSize(), truncated to int: a value of
        // 1000 gives 775.
        setWidth((int) (CommonUtil.getMaxScreenSize() * 0.77552086f));

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置window外部触摸不能传到窗体内部
        setFocusable(false);
        setTouchable(true);

        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(activity,R.color.black100));
        setOutsideTouchable(true);
        setBackgroundDrawable(colorDrawable);
    }

    private void initPresenter() {
        presenter = createPresenter();
    }


    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.dettach();
        }
        super.dismiss();
    }

    /**
     * 获取父activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 显示pupWindow 子类初始化demo view调用
     */
    public void showPopup() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        update();
        //绑定视图
        if (presenter != null) {
            // The cast is unchecked because of erasure, so a subclass that does not implement V
            // only fails later, when the presenter uses its view.
            presenter.attach((V)this);
        }

    }


    public View getContentLayoutView() {
        return contentView;
    }

    /**
     * 设置window内容区layout
     */
    public void setContentLayout(@LayoutRes int layoutId) {
        contentView = ((LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        //设置子window样式
        setupWindow();
        //初始化presenter
        initPresenter();
    }


    /**
     * 用来处理popwwindow view逻辑
     */
    public abstract void initView();


    /**
     * 创建presenter
     */
    public abstract T createPresenter();



}
