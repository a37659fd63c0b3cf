/*
 * Base RelativeLayout for custom views: each constructor calls init, which inflates getLayoutResID
 * straight into this layout and then runs initData and initView.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init runs inside the constructor, before a subclass's own field initializers and constructor
     * body have run, so the hooks must not rely on fields the subclass assigns there.
     */
    private void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "init(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // attachToRoot true makes the inflated views children of this layout, so initView can
        // already find them.
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initData();
        initView();
    }

    /**
     * 加载layout布局
     */
    public abstract int getLayoutResID();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化View
     */
    public abstract void initView();

}
