/*
 * Lists captured HTTP requests and lets the user search them and open one for full detail.
 * updateData reads LogNetworkManager's logs off the main thread, keeps those whose displayed text
 * matches the inherited mKeyWord, and hands the result to the adapter on the main thread. The
 * adapter starts with no data, so rows appear only after changeKeyWord triggers updateData. While
 * the fragment is visible, a LoggingInterceptor.Logger is registered so request start and end
 * events redraw the current rows. Tapping a row builds a list of labelled detail lines and opens
 * ContentActivity with them.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;
import com.jalnoren.plugin.debugsystem.utils.StringUtil;
import com.ralbetec.jalnoren.debug.core.utils.Base64Utils;
import com.jalnoren.utils.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络日志
 */
public class NetworkFragment extends BaseMenuFragment {

    /**
     * Null until initView runs.
     */
    private RecyclerView rvNetwork;
    /**
     * Rebuilt by updateData through setData, and redrawn in place by the logger callbacks.
     */
    private BaseAdapter mAdapter;
    /**
     * Kept so changeStackFromEnd can re-anchor the list after setup.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_network;
    }

    @Override
    public void initView() {
        rvNetwork = (RecyclerView) mView.findViewById(R.id.rv_network);
        initRecyclerView();
    }

    /**
     * 搜索内容变更
     *
     * @param keyWord
     */
    @Override
    public void changeKeyWord(String keyWord) {
        // The filter reads mKeyWord, not this parameter, so the new keyword must already be in
        // mKeyWord when this runs.
        updateData();
    }

    /**
     * 刷新变更
     *
     * @param isStackFromEnd
     */
    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        if (layoutManager != null) {
            // The flag is inverted: passing true sets stackFromEnd to false, which anchors the
            // list at the top. The null check covers calls made before initRecyclerView.
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    /**
     * Binds each HttpGroup to item_list: the URL in a state colour with the keyword highlighted,
     * plus tags for method, timing and request parameters.
     */
    private void initRecyclerView() {
        (mAdapter = new BaseAdapter<HttpGroup>(R.layout.item_list, null) {
            @Override
            public void convert(BaseViewHolder holder, HttpGroup item) {
                // State 1 picks the success colour, 2 picks the error colour, and any other value
                // picks the loading colour.
                TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
                LinearLayout linBg = (LinearLayout) holder.getView(R.id.lin_bg);
                //网络请求状态
                if (item.getState() == 1) {
                    tvMsg.setTextColor(getContext().getResources().getColor(R.color.color_http_load_success));
                } else if (item.getState() == 2) {
                    tvMsg.setTextColor(getContext().getResources().getColor(R.color.color_http_load_error));
                } else {
                    tvMsg.setTextColor(getContext().getResources().getColor(R.color.color_http_loading));
                }

                // Sets the URL text on tv_msg with mKeyWord highlighted, after the colour above
                // has been applied.
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg), item.getUrl(), mKeyWord);
                String timeConsuming = "";
                // A duration of 0 reads as still loading; for example, 120 becomes "耗时120ms".
                if (item.getTimeConsuming() == 0) {
                    timeConsuming = "加载中";
                } else {
                    timeConsuming = "耗时" + item.getTimeConsuming() + "ms";
                }
                String startTime = "";
                // A zero timestamp shows the placeholder label instead of the formatted time.
                if (item.getStartTime() != 0) {
                    startTime = sdf.format(new Date(item.getStartTime()));
                } else {
                    startTime = "开始时间";
                }
                String endTime = "";
                if (item.getEndTime() != 0) {
                    endTime = sdf.format(new Date(item.getEndTime()));
                } else {
                    endTime = "结束时间";
                }
                TagManager.initTagRv((RecyclerView) holder.getView(R.id.rv_tag), tagListener, item.getMethod(), timeConsuming, startTime, endTime, item.getRequestParameters());
            }
        }).setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup>() {
            @Override
            public void onItemClick(HttpGroup item, int position) {
                showHttpInfo(item);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Uses the same inverted flag as changeStackFromEnd, so the first layout matches later
        // toggles.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvNetwork.setLayoutManager(layoutManager);
        rvNetwork.setAdapter(mAdapter);
    }

    private void updateData() {
        // The log list is read on the io scheduler, and the filtered list is delivered on the main
        // thread before it touches the adapter.
        Observable.from(LogNetworkManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<HttpGroup, Boolean>() {
                    @Override
                    public Boolean call(HttpGroup item) {
                        // Builds the same time and duration strings that convert shows, so a
                        // search matches exactly the text the user sees on the tags.
                        String startTime = "";
                        if (item.getStartTime() != 0) {
                            startTime = sdf.format(new Date(item.getStartTime()));
                        } else {
                            startTime = "开始时间";
                        }
                        String endTime = "";
                        if (item.getEndTime() != 0) {
                            endTime = sdf.format(new Date(item.getEndTime()));
                        } else {
                            endTime = "结束时间";
                        }
                        String timeConsuming = "";
                        if (item.getTimeConsuming() == 0) {
                            timeConsuming = "加载中";
                        } else {
                            timeConsuming = "耗时" + item.getTimeConsuming() + "ms";
                        }
                        // Matching items are collected by toList into one list, so the adapter is
                        // replaced in a single setData call.
                        return TagManager.isContains(mKeyWord, item.getUrl(), item.getMethod(), timeConsuming, startTime, endTime, item.getRequestParameters());
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HttpGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped, so the adapter keeps whatever data it had before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<HttpGroup> list) {
                        mAdapter.setData(list);
                    }
                });
    }

    /**
     * Puts each field on its own labelled line in a fixed order and passes them as a String array
     * to ContentActivity.
     */
    public void showHttpInfo(HttpGroup log) {
        String timeConsuming = "";
        if (log.getTimeConsuming() == 0) {
            timeConsuming = "加载中";
        } else {
            timeConsuming = "耗时" + log.getTimeConsuming() + "ms";
        }
        String startTime = "";
        if (log.getStartTime() != 0) {
            startTime = sdf.format(new Date(log.getStartTime()));
        } else {
            startTime = "开始时间";
        }
        String endTime = "";
        if (log.getEndTime() != 0) {
            endTime = sdf.format(new Date(log.getEndTime()));
        } else {
            endTime = "结束时间";
        }
        List<String> list = new ArrayList<>();
        list.add("请求链接" + ":" + log.getUrl());
        list.add("请求参数" + ":" + log.getRequestParameters());
        // The response body goes through StringUtil.decode before display.
        list.add("请求结果" + ":" + StringUtil.decode(log.getResponseContent()));

        StringBuffer stringBuffer1 = new StringBuffer();
        stringBuffer1.append("加密请求头" + ":");
        // Header values are shown as captured; the next block shows the same headers with two of
        // them decoded.
        for (String key : log.getHeaders().keySet()) {
            stringBuffer1.append("\n" + key + ":" + log.getHeaders().get(key));
        }
        list.add(stringBuffer1.toString());

        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append("解密请求头" + ":");
        for (String key : log.getHeaders().keySet()) {
            String value = log.getHeaders().get(key);
            // Only these two keys are Base64-decoded and read as UTF-8. If the charset is
            // rejected, the stack trace is printed and the raw value is shown.
            if ("CommonHeaderData".equals(key) || "CommonHeaderInfo".equals(key)) {
                try {
                    value = new String(Base64Utils.decode(value), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            stringBuffer2.append("\n" + key + ":" + value);
        }
        list.add(stringBuffer2.toString());
        list.add("请求开始时间:" + startTime);
        list.add("请求结束时间:" + endTime);
        list.add(timeConsuming);
        list.add("请求方式:" + log.getMethod());
        list.add("请求协议:" + log.getProtocol());
        list.add("请求内容类型:" + log.getContentType());
        list.add("请求内容长度:" + log.getContentLength());

        StringBuffer stringBuffer3 = new StringBuffer();
        stringBuffer3.append("错误数据:");
        // Each recorded error goes on its own line under the heading.
        for (String key : log.getErrors()) {
            stringBuffer3.append("\n" + key);
        }
        list.add(stringBuffer3.toString());
        ContentActivity.Companion.toActivity(getActivity(), list.toArray(new String[list.size()]));
    }

    /**
     * Both callbacks only redraw the rows already in the adapter and do not run the keyword filter
     * again. The work goes through UIUtil.postTaskSafely instead of the calling thread, and the
     * null check covers events that arrive before initView.
     */
    private LoggingInterceptor.Logger logger = new LoggingInterceptor.Logger() {
        @Override
        public void startHttp(final HttpGroup log) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void endHttp(final HttpGroup log) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Listening only while visible means hidden pages neither receive events nor redraw.
        if (isVisibleToUser) {
            LogNetworkManager.INSTANCE.addLogger(logger);
        } else {
            LogNetworkManager.INSTANCE.removeLogger(logger);
        }
    }
}
