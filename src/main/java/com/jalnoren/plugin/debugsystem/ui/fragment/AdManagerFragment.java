/*
 * Shows rewarded-video and interstitial ad units in two lists, each row showing the unit's state,
 * advertiser, ids, format and log with load, play and refresh buttons. initData wraps each
 * configured AdConfigItemBean in an AdBean tagged RV_LOG or IN_LOG and appends it to rvAdList or
 * inAdList. The adapters are built on those same list objects, so appended entries appear when a
 * list redraws. While the fragment is visible, it listens on RxBus under each tag for Integer row
 * positions and redraws that row. It unregisters both listeners when hidden.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.bean.AdBean;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.RxBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AdManagerFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the tag on each rewarded-video AdBean and as the RxBus key whose Integer
     * events name a row of mRvAdapter to redraw.
     */
    public static final String RV_LOG = "rv_log";
    /**
     * Interstitial counterpart of RV_LOG, used for inAdList entries and mInAdapter refreshes.
     */
    public static final String IN_LOG = "in_log";
    private RecyclerView mRvRvlist, mRvInlist;
    private BaseAdapter mRvAdapter, mInAdapter;
    /**
     * Kept in fields so setUserVisibleHint can pass the same observables back to RxBus.unregister.
     */
    private Observable<Integer> rvObserver, inObserver;
    /**
     * These list objects are handed to the adapters by reference, so they are appended to in place
     * and never reassigned.
     */
    private List<AdBean> rvAdList = new ArrayList<>();
    private List<AdBean> inAdList = new ArrayList<>();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ad_manager;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], void.class).isSupported) {
            return;
        }
        mRvRvlist = mView.findViewById(R.id.rv_rvlist);
        mRvInlist = mView.findViewById(R.id.rv_inlist);
        initRvRecyclerView();
        initInRecyclerView();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], void.class).isSupported) {
            return;
        }
        List<AdConfigItemBean> adList = RewardedVideoPao.getRewardedVideoAdList();
        // A null config list is skipped. Each call appends again, so calling initData twice would
        // list every unit twice.
        if (adList != null) {
            for (AdConfigItemBean adConfigItemBean : adList) {
                AdBean adBean = new AdBean();
                // The tag ties the bean to the RV_LOG channel that setUserVisibleHint listens on.
                adBean.setTag(RV_LOG);
                adBean.setData(adConfigItemBean);
                rvAdList.add(adBean);
            }
        }
        List<AdConfigItemBean> adList2 = InterstitialPao.getInterList();
        if (adList2 != null) {
            for (AdConfigItemBean adConfigItemBean : adList2) {
                AdBean adBean = new AdBean();
                adBean.setTag(IN_LOG);
                adBean.setData(adConfigItemBean);
                inAdList.add(adBean);
            }
        }
    }

    private void initRvRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initRvRecyclerView()", new Class[0], void.class).isSupported) {
            return;
        }
        mRvAdapter = new BaseAdapter<AdBean>(R.layout.item_ad_manager, rvAdList) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(BaseViewHolder holder, AdBean item) {
                if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, "convert(BaseViewHolder,AdBean)", new Class[]{BaseViewHolder.class, AdBean.class}, void.class).isSupported) {
                    return;
                }
                // Stores the row's layout position on the bean at each bind, so the bean holds the
                // last position it was drawn at.
                item.setPosition(holder.getLayoutPosition());
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_tag);
                AdConfigItemBean data = item.getData();
                TagManager.initTagRv(recyclerView, null, item.getState(),
                        TextUtils.isEmpty(data.getAdvertiserName()) ? data.getAdvertiserType() : data.getAdvertiserName(),
                        data.getAdAppId(), data.getAdUnitId(),
                        data.getAdFormat()
                );
                // The bean's own log list is drawn in a nested list inside the row.
                TagManager.initLogRv((RecyclerView) holder.getView(R.id.rv_log), item.getLogList());
                // Listeners are set again on every bind, replacing those of the item that last
                // used this recycled holder, so each button acts on the bean now shown.
                holder.getView(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        item.loadAd();
                    }
                });
                holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        item.playAd();
                    }
                });
                holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // Redraws every row so the latest state and log of all beans show, not
                        // just this one.
                        mRvAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvRvlist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRvlist.setAdapter(mRvAdapter);
    }

    private void initInRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initInRecyclerView()", new Class[0], void.class).isSupported) {
            return;
        }
        // Built the same way as the rewarded-video list, but on inAdList, and its refresh button
        // redraws mInAdapter.
        mInAdapter = new BaseAdapter<AdBean>(R.layout.item_ad_manager, inAdList) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(BaseViewHolder holder, AdBean item) {
                if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, "convert(BaseViewHolder,AdBean)", new Class[]{BaseViewHolder.class, AdBean.class}, void.class).isSupported) {
                    return;
                }
                // Same per-bind position bookkeeping as the rewarded-video rows.
                item.setPosition(holder.getLayoutPosition());
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_tag);
                AdConfigItemBean data = item.getData();
                TagManager.initTagRv(recyclerView, null, item.getState(),
                        TextUtils.isEmpty(data.getAdvertiserName()) ? data.getAdvertiserType() : data.getAdvertiserName(),
                        data.getAdAppId(), data.getAdUnitId(),
                        data.getAdFormat()
                );
                TagManager.initLogRv((RecyclerView) holder.getView(R.id.rv_log), item.getLogList());
                holder.getView(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        item.loadAd();
                    }
                });
                holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        item.playAd();
                    }
                });
                holder.getView(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // Redraws only the interstitial list, and the rewarded-video list is left
                        // as it is.
                        mInAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvInlist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvInlist.setAdapter(mInAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "setUserVisibleHint(boolean)", new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        // The base class handles the hint first, and the RxBus wiring below follows the new
        // visibility.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Registration happens on every switch to visible, and the new observable replaces the
            // one held in rvObserver.
            rvObserver = RxBus.get().register(RV_LOG, Integer.class);
            rvObserver.subscribe(new Action1<Integer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Integer integer) {
                    if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "call(Integer)", new Class[]{Integer.class}, void.class).isSupported) {
                        return;
                    }
                    // The hint can arrive before initView has built the adapters, so events in
                    // that window are ignored.
                    if (mRvAdapter != null) {
                        // The event value is a row position, and only that row is rebound, which
                        // redraws its state and log.
                        mRvAdapter.notifyItemChanged(integer);
                    }
                }
            });
            inObserver = RxBus.get().register(IN_LOG, Integer.class);
            inObserver.subscribe(new Action1<Integer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Integer integer) {
                    if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "call(Integer)", new Class[]{Integer.class}, void.class).isSupported) {
                        return;
                    }
                    // Same null guard as the rewarded-video listener, applied to the interstitial
                    // adapter.
                    if (mInAdapter != null) {
                        mInAdapter.notifyItemChanged(integer);
                    }
                }
            });
        } else {
            // Each unregister runs only if that observable was registered during an earlier
            // visible phase.
            if (rvObserver != null) {
                RxBus.get().unregister(RV_LOG, rvObserver);
            }
            if (inObserver != null) {
                RxBus.get().unregister(IN_LOG, inObserver);
            }
        }
    }
}
