package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.util.Pair;
import android.widget.LinearLayout;

import com.jalnoren.plugin.debugsystem.DataManager;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

import java.util.List;
import java.util.Map;

/**
 * Shows app information as one block per title from DataManager.
 */
public class AppInfoFragment extends BaseFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_info;
    }

    private LinearLayout mLayout;
    @Override
    public void initView() {
        mLayout = (LinearLayout) mView.findViewById(R.id.layout);
        Map<String, List<Pair<String, String>>> appInfoData = DataManager.getAppInfoData();
        // Blocks are added in the map's key order, so the screen order follows whatever map
        // DataManager returns.
        for (String title : appInfoData.keySet()) {
            List<Pair<String, String>> infoList = appInfoData.get(title);
            mLayout.addView(LayManager.newInformationView(getContext(),title,infoList));
        }
    }
}
