/*
 * Shows analytics log entries from LogAnalyticsManager in a RecyclerView list, filtered by the
 * keyword held in BaseMenuFragment. initView builds the adapter and layout manager. changeKeyWord
 * rebuilds the list by filtering the log on an IO thread and handing the matches to the adapter on
 * the main thread. Each row highlights the keyword in the entry's JSON text and shows tags for
 * type, formatted time and first message. Tapping a row opens ContentActivity with those values
 * plus the JSON.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnalyticsFragment extends BaseMenuFragment{
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_analytics;
    }

    private RecyclerView mRvContent;
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void initView() {
        mRvContent = (RecyclerView) mView.findViewById(R.id.rv_content);
        initRecyclerView();
    }

    @Override
    public void changeKeyWord(String keyword) {
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean stackFromEnd) {
        // layoutManager is null until initView has run, so earlier calls do nothing. The flag is
        // applied inverted: passing true sets stackFromEnd to false.
        if (layoutManager!=null){
            layoutManager.setStackFromEnd(!stackFromEnd);
        }
    }

    private void initRecyclerView() {
       // The adapter starts with null data, so no rows appear until updateData delivers a filtered
       // list.
       mAdapter =  new BaseAdapter<AnalyticsBean>(R.layout.item_list,null) {
            @Override
            public void convert(BaseViewHolder holder, AnalyticsBean data) {
                // mKeyWord is read at bind time, so rows bound after a keyword change highlight
                // the current keyword.
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg),data.getMsgJson(),mKeyWord);
                TagManager.initTagRv((RecyclerView) holder.getView(R.id.rv_tag), tagListener,
                        data.getType(),sdf.format(new Date(data.getTime())),data.getMsg()[0]);
            }
        };
       mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AnalyticsBean>() {
           @Override
           public void onItemClick(AnalyticsBean data, int pos) {
               ContentActivity.Companion.toActivity(getActivity(), sdf.format(new Date(data.getTime()))
                       ,data.getType(),data.getMsg()[0],data.getMsgJson());
           }
       });
        // Kept in a field so changeStackFromEnd can change its stacking later. It starts with the
        // inverse of the inherited isStackFromEnd, the same inversion changeStackFromEnd uses.
        layoutManager =  new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(!isStackFromEnd);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mAdapter);
    }
    private void updateData(){
        // Iterates the manager's log list on an IO thread and keeps entries for which
        // TagManager.isContains matches the inherited mKeyWord against the JSON text and type.
        // toList gathers the matches so the adapter gets them in one call instead of item by item.
        Observable.from(LogAnalyticsManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AnalyticsBean, Boolean>() {
                    @Override
                    public Boolean call(AnalyticsBean analyticsBean) {
                        return TagManager.isContains(mKeyWord,analyticsBean.getMsgJson(),analyticsBean.getType());
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AnalyticsBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AnalyticsBean> analyticsBeans) {
                        // observeOn places this on the main thread, where the adapter and its
                        // views may be touched.
                        mAdapter.setData(analyticsBeans);
                    }
                });
    }
}
