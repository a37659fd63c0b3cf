/*
 * Shows WeMediaManager's trigger records in a single scrolling column. Each row gets the formatted
 * time, the key labelled by comparing two result fields, and the insert-push result text. The
 * drawer is looked up and stored but not used further here.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.text.TextUtils;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.bean.WeMediaBean;
import com.jalnoren.plugin.debugsystem.manage.WeMediaManager;
import com.jalnoren.plugin.debugsystem.utils.DateUtils;

/**
 * 自媒体触发日志
 */
public class WeMediaFragment extends BaseFragment {
    private RecyclerView rvLog;
    private BaseAdapter adapter;
    private DrawerLayout drawerLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_we_media;
    }

    @Override
    public void initView() {
        rvLog = (RecyclerView) mView.findViewById(R.id.rv_log);
        drawerLayout = (DrawerLayout) mView.findViewById(R.id.drawer);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter is given the manager's list once, at setup.
        adapter = new BaseAdapter<WeMediaBean>(R.layout.item_we_media, WeMediaManager.getInstance().getWeMediaBeanList()) {
            @Override
            public void convert(BaseViewHolder holder, WeMediaBean item) {
                holder.setTvText(R.id.tv_time, DateUtils.longToDateString(item.getTime()));
                // TextUtils.equals treats two nulls as equal, so a record with both results null
                // is labelled 自媒体; any difference gives 自荐推送.
                if (TextUtils.equals(item.getAdDataResult(), item.getInsertPushResult())) {
                    holder.setTvText(R.id.tv_key, item.getKey() + ":自媒体");
                } else {
                    holder.setTvText(R.id.tv_key, item.getKey() + ":自荐推送");
                }
                holder.setTvText(R.id.tv_log, item.getInsertPushResult());
            }
        };
        // A span count of 1 gives one vertical column, laid out like a plain list.
        rvLog.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvLog.setAdapter(adapter);
    }


}
