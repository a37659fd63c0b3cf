/*
 * Runs AutoLayoutHelper over the layout's own attributes and over each child's layout params, so
 * the container and its children are adjusted when inflated from XML. The constructors do not all
 * share init: only the two that take an AttributeSet apply the helper to the layout itself.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.superdo.magina.autolayout.widget.AutoLayoutHelper;

public class AutoConstraintLayout extends ConstraintLayout {
    /**
     * Robust patch hook: when a patch set here reports a method as supported, that method returns
     * the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoConstraintLayout(final Context context) {
        super(context);
    }

    public AutoConstraintLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoConstraintLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "init(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        AutoLayoutHelper.setLayoutAttrs(this, context, attrs);
    }

    @Override
    public ConstraintLayout.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, "generateLayoutParams(AttributeSet)", new Class[]{AttributeSet.class}, ConstraintLayout.LayoutParams.class);
        if (proxy.isSupported) {
            return (ConstraintLayout.LayoutParams) proxy.result;
        }
        // Every child inflated from XML gets AutoLayoutParams, whose constructor passes the
        // attributes to AutoLayoutHelper after the standard ConstraintLayout parsing.
        return new AutoLayoutParams(getContext(), attrs);
    }

    private static class AutoLayoutParams extends LayoutParams {

        private AutoLayoutParams(final Context c, final AttributeSet attrs) {
            super(c, attrs);
            AutoLayoutHelper.setLayoutParams(this, c, attrs);
        }
    }
}
