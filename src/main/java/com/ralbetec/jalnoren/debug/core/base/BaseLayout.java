/*
 * Abstract RelativeLayout that inflates the layout a subclass names into itself and then calls
 * initData and initView. All three constructors lead to the same private init, which a static
 * Robust redirect can replace.
 */
package com.ralbetec.jalnoren.debug.core.base;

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

    private void init(Context context) {
        // Robust hotfix hook: a patched implementation takes over when present
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "init(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Passing true for attachToRoot makes the inflated views direct children of this layout.
        // Because this runs from the superclass constructor, subclass field initializers have not
        // yet run when getLayoutResID and the hooks are called.
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initData();
        initView();
    }

    public abstract int getLayoutResID();

    public abstract void initData();

    public abstract void initView();
}
