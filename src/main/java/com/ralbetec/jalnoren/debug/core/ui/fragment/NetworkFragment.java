/*
 * Shows the captured HTTP calls held by DebugNetworkManager in a bottom-anchored list, colouring
 * each row by request state and tagging it with method, timing and decoded parameters. initView
 * builds the adapter first and then loads the manager's logs into it. While the fragment is
 * visible, its logger is registered with the manager, so each request start or end posts a full
 * redraw on the list's UI thread. Tapping a row passes that HttpGroup to showHttpInfo, which
 * assembles labelled detail strings for the request.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter;
import com.ralbetec.jalnoren.debug.core.base.BaseFragment;
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.ralbetec.jalnoren.debug.core.manager.TagManager;
import com.ralbetec.jalnoren.debug.core.utils.Base64Utils;
import com.ralbetec.jalnoren.debug.core.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:网络界面
 */

public class NetworkFragment extends BaseFragment {
    private RecyclerView rvNetwork;
    private LinearLayoutManager layoutManager;
    /**
     * Created in initRecyclerView before updateData fills it; the logger callbacks skip the redraw
     * while it is still null.
     */
    private BaseAdapter mAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.debugsystem_fragment_network;
    }


    @Override
    public void initView() {
        rvNetwork = mView.findViewById(R.id.rv_network);
        // The adapter must exist before updateData runs, since updateData calls setData on it.
        initRecyclerView();
        updateData();
    }

    private void initRecyclerView() {
        mAdapter = new BaseAdapter<HttpGroup>(R.layout.debugsystem_item_list, null) {
            @Override
            public void convert(BaseViewHolder holder, HttpGroup item) {
                TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
                LinearLayout linBg = (LinearLayout) holder.getView(R.id.lin_bg);
                // state 1 = success, 2 = error, otherwise still loading
                if (item.getState() == 1) {
                    tvMsg.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_load_success));
                } else if (item.getState() == 2) {
                    tvMsg.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_load_error));
                } else {
                    tvMsg.setTextColor(NetworkFragment.this.getContext().getResources().getColor(R.color.color_http_loading));
                }
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg), item.getUrl());
                // A zero duration stands for a request still in flight and shows 加载中, while 250
                // becomes 耗时250ms; zero start or end times likewise show placeholder labels
                // instead of a date formatted by sdf.
                String timeConsuming = item.getTimeConsuming() == 0 ? "加载中" : "耗时" + item.getTimeConsuming() + "ms";
                String startTime = item.getStartTime() != 0 ? sdf.format(new Date(item.getStartTime())) : "开始时间";
                String endTime = item.getEndTime() != 0 ? sdf.format(new Date(item.getEndTime())) : "结束时间";
                // The tag row gets a null first tag, then the method, the three timing labels and
                // the request parameters passed through StringUtil.decode.
                TagManager.initTagRv((RecyclerView) holder.getView(R.id.rv_tag),
                        null,
                        item.getMethod(),
                        timeConsuming, startTime, endTime,
                        StringUtil.decode(item.getRequestParameters()));
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup>() {
            @Override
            public void onItemClick(HttpGroup data, int position) {
                showHttpInfo(data);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end anchors the rows at the bottom, so the last entries of the log
        // list are the ones in view when it opens.
        layoutManager.setStackFromEnd(true);
        rvNetwork.setLayoutManager(layoutManager);
        rvNetwork.setAdapter(mAdapter);
    }

    /**
     * Both callbacks ignore the HttpGroup they receive and redraw the whole list, posting to the
     * RecyclerView so the redraw runs on its UI thread whatever thread reports the event.
     */
    private LoggingInterceptor.Logger logger = new LoggingInterceptor.Logger() {

        @Override
        public void startHttp(HttpGroup requestGroup) {
            rvNetwork.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void endHttp(HttpGroup requestGroup) {
            rvNetwork.post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    private void updateData() {
        // Loads the manager's current logs once; afterwards rows are refreshed by the logger's
        // notifyDataSetChanged calls rather than by another setData.
        mAdapter.setData(DebugNetworkManager.INSTANCE.getLogs());
    }

    public void showHttpInfo(HttpGroup data) {
        // Same timing rule as the list rows: zero values give the in-flight and placeholder labels
        // instead of numbers or dates.
        final String timeConsuming = data.getTimeConsuming() == 0 ? "加载中" : "耗时" + data.getTimeConsuming() + "ms";
        final String startTime = data.getStartTime() != 0 ? sdf.format(new Date(data.getStartTime())) : "开始时间";
        final String endTime = data.getEndTime() != 0 ? sdf.format(new Date(data.getEndTime())) : "结束时间";
        List<String> infos = new ArrayList();
        infos.add("请求链接:" + data.getUrl());
        infos.add("请求参数:" + StringUtil.decode(data.getRequestParameters()));
        infos.add("请求结果:" + StringUtil.decode(data.getResponseContent()));
        StringBuffer headers = new StringBuffer();
        headers.append("加密请求头:");
        // Each header goes on its own line as key:value, exactly as recorded.
        for (String key : data.getHeaders().keySet()) {
            headers.append("\n" + key + ":" + data.getHeaders().get(key));
        }
        infos.add(headers.toString());
        StringBuffer cheaders = new StringBuffer();
        cheaders.append("解密请求头:");
        for (String key : data.getHeaders().keySet()) {
            String value = data.getHeaders().get(key);
            // Only CommonHeaderData and CommonHeaderInfo are Base64-decoded and read as UTF-8;
            // every other header is copied unchanged.
            if ("CommonHeaderData".equals(key) || "CommonHeaderInfo".equals(key)) {
                try {
                    byte[] decode = Base64Utils.decode(value);
                    value = new String(decode, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            cheaders.append("\n" + key + ":" + value);
        }
        infos.add(cheaders.toString());
        infos.add("请求开始时间:" + startTime);
        infos.add("请求结束时间:" + endTime);
        infos.add(timeConsuming);
        infos.add("请求方式:" + data.getMethod());
        infos.add("请求协议:" + data.getProtocol());
        infos.add("请求内容类型:" + data.getContentType());
        infos.add("请求内容长度:" + data.getContentLength());
        StringBuffer errors = new StringBuffer();
        errors.append("错误数据:");
        // Each recorded error is appended on its own line; with no errors only the 错误数据: label
        // remains.
        for (String error : data.getErrors()) {
            errors.append("\n" + error);
        }
        infos.add(errors.toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registering only while visible keeps a hidden page from redrawing on every request;
        // hiding removes the same logger instance so it stops receiving events.
        if (isVisibleToUser) {
            DebugNetworkManager.INSTANCE.addLogger(logger);
        } else {
            DebugNetworkManager.INSTANCE.removeLogger(logger);
        }
    }
}
