/*
 * Abstract fragment base that inflates the layout a subclass names, keeps it in mView, and then
 * runs initData, initView and bindEvent in that order before returning it. When the static Robust
 * redirect supplies a patched onCreateView, its view is returned and the inflation and all three
 * hooks are skipped.
 */
package com.ralbetec.jalnoren.debug.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Formatter for millisecond timestamps such as year-month-day hour:minute:second.millis;
     * SimpleDateFormat is not thread-safe, so each instance should be used from one thread.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Robust hotfix hook: a patched implementation takes over when present
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "onCreateView(LayoutInflater,ViewGroup,Bundle)", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        mView = inflater.inflate(getLayoutResID(), container, false);
        // mView is assigned first so the hooks can find child views through it.
        initData();
        initView();
        bindEvent();
        return mView;
    }

    public abstract int getLayoutResID();

    public void initData() {
    }

    public void initView() {
    }

    public void bindEvent() {
    }
}
