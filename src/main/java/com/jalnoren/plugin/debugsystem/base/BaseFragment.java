/*
 * Base fragment that inflates the layout from getLayoutResID into mView, then runs initData,
 * initView and bindEvent in that order before returning the view, so every hook can already use
 * mView. Subclasses supply the layout id and override only the hooks they need.
 */
package com.jalnoren.plugin.debugsystem.base;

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
    public View mView;

    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a patch is registered in changeQuickRedirect and PatchProxy reports the call as
        // supported, the patched view is returned and neither inflation nor the hooks run.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "onCreateView(LayoutInflater,ViewGroup,Bundle)", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutResID(), container, false);
        initData();
        initView();
        bindEvent();
        return mView;
    }

    /**
     * 加载layout布局
     */
    public abstract int getLayoutResID();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化View
     */
    public void initView() {
    }

    /**
     * 绑定监听事件
     */
    public void bindEvent() {
    }

}
