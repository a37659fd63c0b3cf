/*
 * Lists application log entries from LogAppManager in a RecyclerView, filtered by the keyword kept
 * in BaseMenuFragment. initView sets up the adapter with no data. changeKeyWord triggers
 * updateData, which filters the log on an IO thread and passes the matching list to the adapter on
 * the main thread. Each row highlights the keyword in the message and shows tags for log type,
 * formatted time and tag. A tap opens ContentActivity with time, tag and message.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppLogFragment extends BaseMenuFragment {
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_log;
    }
    private RecyclerView rvLog;
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void initView() {
        rvLog = (RecyclerView) mView.findViewById(R.id.rv_log);
        initRecyclerView();
    }
    @Override
    public void changeKeyWord(String keyword) {
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean stackFromEnd) {
        // layoutManager exists only after initView. The flag is applied inverted, matching the
        // initial setup in initRecyclerView.
        if (layoutManager!=null) {
            layoutManager.setStackFromEnd(!stackFromEnd);
        }
    }

    /**
     * An entry is kept when TagManager.isContains matches mKeyWord against its message, its tag,
     * and the value TagManager.getLogType derives from its type. toList collects the matches so
     * the adapter receives the whole filtered list at once.
     */
    private void updateData(){
        Observable.from(LogAppManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AppLogBean, Boolean>() {
                    @Override
                    public Boolean call(AppLogBean appLogBean) {
                        return TagManager.isContains(mKeyWord,appLogBean.getMsg(),appLogBean.getTag(), TagManager.getLogType(appLogBean.getType()));
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AppLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AppLogBean> appLogBeans) {
                        // Delivered on the main thread by observeOn. The complete filtered list is
                        // handed over in a single setData call.
                        mAdapter.setData(appLogBeans);
                    }
                });
    }


    private void initRecyclerView() {
        // Created with null data, so the list is empty until the first updateData completes.
        mAdapter = new BaseAdapter<AppLogBean>(R.layout.item_list,null) {
            @Override
            public void convert(BaseViewHolder holder, AppLogBean data) {
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg), data.getMsg(),mKeyWord);
                // The same TagManager.getLogType conversion is used in the filter, so the type tag
                // shown here is the value the keyword is checked against.
                TagManager.initTagRv((RecyclerView) holder.getView(R.id.rv_tag),tagListener,
                        TagManager.getLogType(data.getType()),sdf.format(new Date(data.getTime())),data.getTag());
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AppLogBean>() {
            @Override
            public void onItemClick(AppLogBean data, int pos) {
                ContentActivity.Companion.toActivity(getActivity(),sdf.format(new Date(data.getTime())),data.getTag(),data.getMsg());
            }
        });
        // Kept in a field for changeStackFromEnd. It starts with the inverse of the inherited
        // isStackFromEnd.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvLog.setLayoutManager(layoutManager);

        rvLog.setAdapter(mAdapter);
    }

}
