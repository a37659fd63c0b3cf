/*
 * Shows the class names of the host app's declared activities, one per row, in a single-column
 * list. initView reads the app's own PackageInfo from PackageManager and binds its activities
 * array to an adapter. If no activities are declared, the list is left without a layout manager or
 * adapter. Any exception is printed, and the screen is left as it was at that point.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class ActivityFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView rvContent;
    private BaseAdapter adapter;

    @Override
    public int getLayoutResID() {
        return 0;
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            PackageManager pm = App.get().getPackageManager();
            // Only the activities field of the returned PackageInfo is read below.
            PackageInfo activities = pm.getPackageInfo(App.get().getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA | PackageManager.GET_SERVICES);
            ActivityInfo[] mActivityInfo = activities.activities;
            // Returning here means rvContent is never looked up and no adapter is attached, so the
            // screen stays empty.
            if (mActivityInfo == null || mActivityInfo.length == 0) {
                return;
            }
            rvContent = mView.findViewById(R.id.rv_content);
            // A staggered grid with a span count of 1 lays the rows out as one vertical column.
            rvContent.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            // The adapter is built here and attached to rvContent, so each activity appears as a
            // row on the view.
            adapter = new BaseAdapter<ActivityInfo>(R.layout.item_activity, Arrays.asList(mActivityInfo)) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void convert(BaseViewHolder holder, ActivityInfo item) {
                    if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, "convert(BaseViewHolder,ActivityInfo)", new Class[]{BaseViewHolder.class, ActivityInfo.class}, void.class).isSupported) {
                        return;
                    }
                    // ActivityInfo.name is the component's class name as declared in the manifest.
                    holder.setTvText(R.id.tv_name, item.name);
                }
            };
            rvContent.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
