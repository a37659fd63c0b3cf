/*
 * Loads the VIP combos for a first purchase or a renewal, lays one clickable card per combo into
 * the ll_combo container, and keeps exactly one selected. loadPlans fetches on an IO thread and
 * handles the reply on the main thread, replacing plans and clearing selectedPlan. showPlans then
 * rebuilds the cards and selects the first one, which notifies the listener. The card views and
 * the plans list share indexes, and select relies on that. The pay tag must be set before loading,
 * because it picks the request type.
 */
package com.jalnoren.plugin.payview.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseFragment;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.plugin.payview.dl.PayManager;
import com.jalnoren.plugin.payview.widget.PayComboLayout;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The VIP combos from the pay server (getPayPlans), one PayComboLayout card each; the first is
 * chosen when they arrive and a tap chooses another. The chosen combo goes to the
 * IPayComboChangeListener (the bottom pay bar). The pay tag says whether the list is for a first
 * purchase or a renewal.
 */
public class PayComboFragment extends BaseFragment {

    public enum PayTag {
        NORMAL, PAY_AGAIN
    }

    public interface IPayComboChangeListener {
        void onPayComboChange(PayPlansBean bean);
    }

    public interface RequestCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * This is read only when loadPlans builds its URL, so setPayTag must come before loading to
     * take effect.
     */
    private PayTag payTag = PayTag.NORMAL;
    private IPayComboChangeListener listener;
    /**
     * Holds the last successful list. Its order matches the card order in comboLayout, which
     * select indexes by position.
     */
    private final List<PayPlansBean> plans = new ArrayList<>();
    /**
     * Compared by reference. It is null until showPlans picks a combo, and null again right after
     * each reply.
     */
    private PayPlansBean selectedPlan;
    /**
     * Null before initView. showPlans does nothing while it is null.
     */
    private LinearLayout comboLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_combo;
    }

    @Override
    public void initView() {
        comboLayout = findView(R.id.ll_combo);
        // A reply that arrived before the view existed was stored but not drawn; this call draws
        // it and makes the first selection.
        showPlans();
    }

    public void setPayTag(PayTag payTag) {
        this.payTag = payTag;
    }

    public void setOnPayComboChangeListener(IPayComboChangeListener listener) {
        this.listener = listener;
    }

    public boolean hasSelectedPlan() {
        return selectedPlan != null;
    }

    /**
     * Same as loadPlans; the callback may be null.
     */
    public void loadGoods(RequestCallback callback) {
        loadPlans(callback);
    }

    public void loadPlans(final RequestCallback callback) {
        // Type 2 asks for renewal combos and type 1 for a first purchase. For PAY_AGAIN the URL
        // ends with "v4/get_pay_plans?type=2".
        String url = UrlUtil.getURL4JalnorenManager() + "v4/get_pay_plans?type=" + (payTag == PayTag.PAY_AGAIN ? 2 : 1);
        PayManager.getPayService().getPayPlans(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseNetBean<PayPlansBean>>() {
                    @Override
                    public void onSuccess(BaseNetBean<PayPlansBean> body) {
                        // A reply whose status is not "1", or that has no data, still clears the
                        // list. That leaves no cards and reports failure.
                        plans.clear();
                        if (TextUtils.equals("1", body.getStatus()) && body.getData() != null) {
                            plans.addAll(body.getData());
                        }
                        // Clearing the choice makes showPlans select the first new combo and tell
                        // the listener.
                        selectedPlan = null;
                        showPlans();
                        if (callback != null) {
                            // An empty list counts as failure, so onSuccess always means at least
                            // one selectable combo.
                            if (plans.isEmpty()) {
                                callback.onFailure();
                            } else {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(Response<BaseNetBean<PayPlansBean>> data, Throwable e) {
                        // The previous list and cards stay as they were.
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Rebuilds every card from plans. Each row is a FrameLayout holding the PayComboLayout at
     * index 0, with the name-and-price text added over it.
     */
    private void showPlans() {
        if (comboLayout == null) {
            return;
        }
        comboLayout.removeAllViews();
        for (final PayPlansBean plan : plans) {
            FrameLayout item = new FrameLayout(getContext());
            PayComboLayout card = new PayComboLayout(getContext());
            card.setTag(plan.getTag());
            card.setChecked(plan == selectedPlan);
            // -1 is MATCH_PARENT width, and the card is 230 layout units tall. The text added next
            // fills the whole row on top of the card.
            item.addView(card, -1, (int) (AutoLayout.getUnitSize() * 230));
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(UIUtil.getColor(R.color.combo_text));
            // A combo named A priced "30" shows "A  ¥30".
            text.setText(plan.getName() + "  ¥" + plan.getPrice());
            item.addView(text, -1, -1);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(plan);
                }
            });
            comboLayout.addView(item, -1, -2);
        }
        // Auto-selects only when nothing is chosen, so the listener hears about the first combo
        // once per reply.
        if (selectedPlan == null && !plans.isEmpty()) {
            select(plans.get(0));
        }
    }

    /**
     * Checks only the card at the plan's index and redraws each card. It then notifies the
     * listener, even if the plan was already selected.
     */
    private void select(PayPlansBean plan) {
        selectedPlan = plan;
        for (int i = 0; i < comboLayout.getChildCount(); i++) {
            // This relies on the structure showPlans builds: child i is a FrameLayout whose first
            // child is the card for plans.get(i).
            PayComboLayout card = (PayComboLayout) ((FrameLayout) comboLayout.getChildAt(i)).getChildAt(0);
            card.setChecked(plans.get(i) == plan);
            card.invalidate();
        }
        if (listener != null) {
            listener.onPayComboChange(plan);
        }
    }
}
