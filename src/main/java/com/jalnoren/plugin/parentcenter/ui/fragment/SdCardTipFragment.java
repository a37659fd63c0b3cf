/*
 * A tip fragment asking the user to enable storage permission, where tapping the layout opens the
 * system permission page through PermissionUtil. It has no presenter, and its view setup lives in
 * onCreate rather than initViews.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.BaseView;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

/**
 * 描述：提示去系统权限设置页，开启存储权限
 */
public class SdCardTipFragment extends BaseFragment<BaseView, BasePresenter<BaseView>> {

    @Override
    public void initViews() {

    }

    @Override
    public BasePresenter<BaseView> initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findView, because the click target is looked up
        // inside this layout.
        setContentView(R.layout.fragment_sd_card_tip);
        findView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.jumpToPermissionPage();
            }
        });
    }
}
