/*
 * Bottom bar of the VIP pay page: it shows the selected plan's price on a pulsing commit button, a
 * savings tag and an agreement toggle, and sends a tap to login or to PayMethodActivity. Plan data
 * arrives only through the listener installed by bindComboFragment, which fills currentPlansBean;
 * until then a tap goes to the OnNoGoodsListener instead. setPageType picks the normal or renewal
 * branch of the analytics events and of the success dialog. onPaySuccess records the pay event,
 * refreshes the account and shows that dialog. The commit button is enabled only while the
 * agreement icon is selected and PayUtil reports payment as open.
 */
package com.jalnoren.plugin.payview.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.account.dialog.CommonSucceedPayDialog;
import com.jalnoren.plugin.account.manager.LoginManager;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.activity.MemberCenterActivity;
import com.jalnoren.plugin.payview.activity.PayMethodActivity;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugin.payview.manager.PayAgreementManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeListBuilder;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

import jonathanfinerty.once.Once;

public class BottomPayView extends AutoFrameLayout {

    /**
     * Kept for building the success dialog in onPaySuccess.
     */
    private Context context;

    private TextView commitTv;
    private TextView protocolTv;


    private ImageView agreeIv;

    private TextView priceTagTv;

    private PayComboFragment comboFragment;

    /**
     * Looping pulse on commitTv; it is cancelled and cleared in onDetachedFromWindow so it stops
     * animating once the view is detached.
     */
    private ObjectAnimator commitAnimator = null;

    public BottomPayView(Context context) {
        this(context, null);
    }

    public BottomPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with this as root attaches the layout directly under this frame layout, so the
        // lookups below search the inflated children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.account_bottom_pay_view, this);

        protocolTv = contentView.findViewById(R.id.tv_protocol);
        commitTv = contentView.findViewById(R.id.commitTv);
        priceTagTv = contentView.findViewById(R.id.price_tag_tv);
        agreeIv = contentView.findViewById(R.id.iv_agree);
        //默认勾选协议
        agreeIv.setSelected(true);

        // One of the four radii is 0, so the price tag has a single square corner.
        ShapeBuilder.create()
                .solid(R.color.price_tag_bg)
                .radius(36.0F, 36.0F, 36.0F, 0.0F)
                .build(priceTagTv);

        protocolTv.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Shows the agreement on whatever activity App reports as current, which need not
                // be this view's context.
                PayAgreementManager.showVipAgreement(App.get().getCurAct());

            }
        });

        // The agreement starts selected, so only the pay switch decides the initial state; the
        // toggle listener below combines both.
        commitTv.setEnabled(PayUtil.INSTANCE.isPayOpen());
        commitTv.setBackground(getCommitDrawable());
        agreeIv.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Flips the agreement check: unchecking always disables commit, and rechecking
                // enables it only if payment is open.
                boolean isSelected = !agreeIv.isSelected();
                agreeIv.setSelected(isSelected);

                boolean payEnable = isSelected && PayUtil.INSTANCE.isPayOpen();

                commitTv.setEnabled(payEnable);
            }
        });


        commitTv.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onCommitClicked();
            }
        });

        // Started at construction, so the pulse runs from first display until the view is
        // detached.
        startCommitAnimation();


    }

    private void startCommitAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], void.class).isSupported) {
            return;
        }

        // Scale rises linearly to 1.05 at the midpoint and back to 1, e.g. 1.025 at 250 ms of each
        // 1000 ms cycle; X and Y share the same keyframes, so the button keeps its proportions.
        PropertyValuesHolder phScaleX = PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, 1.025f),
                Keyframe.ofFloat(0.5f, 1.05f),
                Keyframe.ofFloat(0.75f, 1.025f),
                Keyframe.ofFloat(1f, 1));
        PropertyValuesHolder phScaleY = PropertyValuesHolder.ofKeyframe("scaleY",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, 1.025f),
                Keyframe.ofFloat(0.5f, 1.05f),
                Keyframe.ofFloat(0.75f, 1.025f),
                Keyframe.ofFloat(1f, 1f));


        commitAnimator = ObjectAnimator.ofPropertyValuesHolder(commitTv, phScaleX, phScaleY).setDuration(
                1000);
        // Repeats without end; only the cancel in onDetachedFromWindow stops it.
        commitAnimator.setRepeatCount(ValueAnimator.INFINITE);
        commitAnimator.setInterpolator(new LinearInterpolator());
        commitAnimator.start();
    }


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDetachedFromWindow()", new Class[0], void.class).isSupported) {
            return;
        }
        // The field is cleared after cancel, so a repeated detach skips this block.
        if (commitAnimator != null) {
            commitAnimator.cancel();
            commitAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private Drawable getCommitDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getCommitDrawable()", new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }

        GradientDrawable gd_normal = ShapeBuilder.create()
                .solid(R.color.commit_bg)
                .radius(57.0F).build();

        GradientDrawable gd_disalbed = ShapeBuilder.create()
                .solid(R.color.unable)
                .radius(57.0F).build();

        // State list: the normal shape is the default, and the grey unable shape is used when the
        // view is not enabled, since a negative state attribute means the state is absent.
        return ShapeListBuilder.create(gd_normal)
                .addShape(gd_disalbed, -android.R.attr.state_enabled)
                .build();
    }

    private void onCommitClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // Debounce: a tap within 800 ms of the last marked tap is ignored. The tag is the
        // MemberCenterActivity class string, so any mark under that tag also counts.
        if (Once.beenDone(800, MemberCenterActivity.class.toString())) {
            return;
        }
        // Marked before the checks, so even a tap that finds no plan or leads to login starts a
        // new 800 ms window.
        Once.markDone(MemberCenterActivity.class.toString());
        // currentPlansBean is set only by the combo listener; a tap before any plan is chosen
        // reaches the no-goods listener, if one is set, and nothing else happens.
        if (currentPlansBean == null) {
            if (noGoodsListener != null) {
                noGoodsListener.onNoGoods();
            }
            return;
        }
        // A logged-out user is sent to login and must tap again afterwards; nothing in this method
        // resumes the purchase.
        if (LoginManager.isLogin()) {
            goToPayMethod();
        } else {
            LoginManager.login(App.get().getCurAct(), 8);
        }
    }

    private void trackPayEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
            return;
        }
        // Records the pay event key with a label for each page type in both analytics services;
        // page types other than 1 and 2, including the default 0 when setPageType was never
        // called, send nothing. currentPlansBean must be non-null here.
        switch (pageType) {
            case 1:
                UmengAnalytics.get().sendEventWithMap("AA0041CDAB2EF9E168552C4B028AF308", "普通支付", currentPlansBean.getName());
                AiolosAnalytics.get().recordEvent("AA0041CDAB2EF9E168552C4B028AF308", "普通支付", currentPlansBean.getName());
                break;
            case 2:
                UmengAnalytics.get().sendEventWithMap("AA0041CDAB2EF9E168552C4B028AF308", "续费", currentPlansBean.getName());
                AiolosAnalytics.get().recordEvent("AA0041CDAB2EF9E168552C4B028AF308", "续费", currentPlansBean.getName());
                break;
        }

    }

    public void onPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        BBLogUtil.e("pay = doPaySuccess ====");
        ToastUtil.toastShort("支付成功");

        // Tracking reads currentPlansBean, so onPaySuccess needs a plan to have been selected
        // first.
        trackPayEvent();
        //刷新用户信息，检测vip状态
        JalnorenAccountManager.get().updateUserAndCheckUser();

        CommonSucceedPayDialog succeedPayDialog = new CommonSucceedPayDialog(context);
        // Only page types 1 and 2 set a title and hint; any other value shows the dialog without
        // setting either.
        switch (pageType) {
            case 1:
                succeedPayDialog.setHeadTitle("开通成功");
                succeedPayDialog.setHint("恭喜您成为星光乐园VIP会员");
                break;
            case 2:
                succeedPayDialog.setHeadTitle("续费成功");
                succeedPayDialog.setHint("恭喜您成功续费VIP会员");
                break;
        }

        succeedPayDialog.show();
        AdManagerPao.removeAllBanner();
    }

    public void bindComboFragment(PayComboFragment comboFragment) {
        if (PatchProxy.proxy(new Object[]{comboFragment}, this, changeQuickRedirect, false, "do(PayComboFragment)", new Class[]{PayComboFragment.class}, void.class).isSupported) {
            return;
        }
        this.comboFragment = comboFragment;
        // Each combo change updates the button text, the savings tag and currentPlansBean
        // together, so the commit path always uses the plan last shown.
        comboFragment.setOnPayComboChangeListener(new PayComboFragment.IPayComboChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayComboChange(PayPlansBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, void.class).isSupported) {
                    return;
                }
                commitTv.setText(UIUtil.getStringWithPlaceholder(R.string.commit_money, bean.getPrice()));
                priceTagTv.setText(formatSaleText(bean));
                // The tag hides when the price and original price strings are equal; the
                // comparison is textual, so "30" and "30.00" count as different and the tag stays
                // visible.
                priceTagTv.setVisibility(TextUtils.equals(bean.getPrice(), bean.getOriginalPrice()) ?
                        View.GONE : View.VISIBLE);
                currentPlansBean = bean;
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnNoGoodsListener {
        void onNoGoods();
    }


    /**
     * Null until the combo listener fires; onCommitClicked treats null as no goods available.
     */
    private PayPlansBean currentPlansBean;
    private OnNoGoodsListener noGoodsListener;

    /**
     * Compared against PageType's values; it stays 0 until setPageType is called.
     */
    private int pageType;

    public void setOnNoGoodsListener(OnNoGoodsListener noGoodsListener) {
        this.noGoodsListener = noGoodsListener;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }


    private String formatSaleText(PayPlansBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Savings are originalPrice - price, clamped at 0 and shown with two decimals, so
            // original "30" and price "18" give "12.00" in the R.string.sale template. A null or
            // non-numeric price makes parsing throw, and the tag text becomes empty.
            float originalPrice = Float.parseFloat(data.getOriginalPrice());
            float mPrice = Float.parseFloat(data.getPrice());
            float diff = originalPrice - mPrice;
            if (diff < 0) {
                diff = 0;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            return UIUtil.getStringWithPlaceholder(R.string.sale, df.format(diff));
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * SOURCE retention drops the annotation at compile time; it only holds the int constants,
     * while the switches compare against the literals 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
        int TYPE_NORMAL = 1;
        int TYPE_RENEW = 2;
    }

    private void goToPayMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
            return;
        }

        // The network check runs before tracking, so the commit event is recorded only when
        // PayMethodActivity is actually started.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("网络异常");
            return;
        }
        trackCommitEvent();

        // Launches on the current activity with the plan's name, id and price; onCommitClicked has
        // already returned when currentPlansBean was null.
        PayMethodActivity.start(App.get().getCurAct(),
                currentPlansBean.getName(),
                currentPlansBean.getId(),
                currentPlansBean.getPrice());
    }

    private void trackCommitEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
            return;
        }
        // Same page-type branching as trackPayEvent, but with the commit event key.
        switch (pageType) {
            case 1:
                UmengAnalytics.get().sendEventWithMap("F89A8AAF238AE588D5231E6F5B3E5182", "普通支付", currentPlansBean.getName());
                AiolosAnalytics.get().recordEvent("F89A8AAF238AE588D5231E6F5B3E5182", "普通支付", currentPlansBean.getName());
                break;
            case 2:
                UmengAnalytics.get().sendEventWithMap("F89A8AAF238AE588D5231E6F5B3E5182", "续费", currentPlansBean.getName());
                AiolosAnalytics.get().recordEvent("F89A8AAF238AE588D5231E6F5B3E5182", "续费", currentPlansBean.getName());
                break;
        }
    }


}
