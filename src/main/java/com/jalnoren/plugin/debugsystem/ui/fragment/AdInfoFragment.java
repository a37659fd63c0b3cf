/*
 * Lists ad log entries from LogAdManager that match the current keyword. Each row highlights the
 * keyword in the log text and shows tag chips. The adapter starts empty, and rows appear only
 * after changeKeyWord runs updateData. updateData filters the logs on an io thread and hands the
 * matching list to the adapter on the main thread. Tapping a row opens ContentActivity with the
 * entry's tags, type, formatted time and log text. The stacking flag that changeStackFromEnd
 * receives is applied inverted to the layout manager.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AdInfoFragment extends BaseMenuFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ad_info;
    }

    private RecyclerView recyclerView;
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], void.class).isSupported) {
            return;
        }
        recyclerView = mView.findViewById(R.id.rv_content);
        // recyclerView must be looked up before initRecyclerView, which attaches the layout
        // manager and adapter to it.
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initRecyclerView()", new Class[0], void.class).isSupported) {
            return;
        }
        (mAdapter = new BaseAdapter<AdLogBean>(R.layout.item_list, null){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void convert(BaseViewHolder holder, AdLogBean item) {
                if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, "convert(BaseViewHolder,AdLogBean)", new Class[]{BaseViewHolder.class, AdLogBean.class}, void.class).isSupported) {
                    return;
                }
                // Marks occurrences of the inherited mKeyWord inside the log text of this row.
                TagManager.initKeyword((TextView) holder.getView(R.id.tv_msg),item.getLog(),mKeyWord);
                RecyclerView rv_tag = (RecyclerView) holder.getView(R.id.rv_tag);
                // The chips combine the entry's tag, its type and its time formatted by the
                // inherited sdf, and taps on them go to the inherited tagListener.
                TagManager.initTagRv(rv_tag, tagListener, TagManager.mergeTag(item.getTag(),item.getType(),sdf.format(new Date(item.getTime()))));
            }
        })
        .setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AdLogBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemClick(AdLogBean data, int pos) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(pos)}, this, changeQuickRedirect, false, "onItemClick(AdLogBean,int)", new Class[]{AdLogBean.class, Integer.TYPE}, void.class).isSupported) {
                    return;
                }
                // Passes the same tag, type and time values as the chips, plus the full log text,
                // so the opened screen shows the whole entry.
                ContentActivity.Companion.toActivity(getActivity(), TagManager.mergeTag(data.getTag(),data.getType(),sdf.format(new Date(data.getTime())),data.getLog()));
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // The flag is inverted: when isStackFromEnd is true, stackFromEnd is set to false and rows
        // fill from the top.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void changeKeyWord(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, "changeKeyWord(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // updateData reads the filter text from the inherited mKeyWord field.
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStackFromEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "changeStackFromEnd(boolean)", new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        // layoutManager is null until initRecyclerView has run, so a call that comes before the
        // view is built changes nothing.
        if (layoutManager != null) {
            // Uses the same inversion as initRecyclerView, so both paths agree on what the flag
            // means.
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    private void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "updateData()", new Class[0], void.class).isSupported) {
            return;
        }
        // The logs are read when this line runs, and subscribeOn moves the filtering work onto an
        // io thread.
        Observable.from(LogAdManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AdLogBean, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(AdLogBean allLogBean) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{allLogBean}, this, changeQuickRedirect, false, "call(AdLogBean)", new Class[]{AdLogBean.class}, Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // An entry with a tag also has the tag's string form searched, while an
                        // entry without one is matched on log and type only.
                        if (allLogBean.getTag() != null) {
                            return TagManager.isContains(mKeyWord, allLogBean.getLog(), allLogBean.getTag().toString(), allLogBean.getType());
                        }
                        return TagManager.isContains(mKeyWord, allLogBean.getLog(), allLogBean.getType());
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AdLogBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<AdLogBean> adLogBeans) {
                        if (PatchProxy.proxy(new Object[]{adLogBeans}, this, changeQuickRedirect, false, "onNext(List)", new Class[]{List.class}, void.class).isSupported) {
                            return;
                        }
                        // Replaces the whole data set with the filtered matches, and an empty list
                        // clears the screen.
                        mAdapter.setData(adLogBeans);
                    }
                });
    }
}
