/*
 * Shows the membership center. It has a header with the signed-in user's avatar, phone, VIP status
 * and renew entry, and a scrolling column that is rebuilt for either a paid or an unpaid user.
 * initView styles the header and, through setupStyles, builds the first layout, starts loading
 * plans, interests and banner, and subscribes to the "LOGIN" bus event. onResume and that event
 * both refresh the header and swap the layout when the paid state has changed. The loaders set
 * payComboState and dataState, and updateContentVisibility reads them to pick the content or the
 * error page once neither load is still running.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.account.dialog.CommonDialog;
import com.jalnoren.plugin.account.dialog.SoldOutDialog;
import com.jalnoren.plugin.account.manager.LoginManager;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.analysis.PayAnalysis;
import com.jalnoren.plugin.payview.bean.AdTitleBean;
import com.jalnoren.plugin.payview.bean.MemberBannerBean;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.plugin.payview.bean.VipInterestsBean;
import com.jalnoren.plugin.payview.dl.PayManager;
import com.jalnoren.plugin.payview.fragment.ImportantReminderFragment;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugin.payview.manager.PayAgreementManager;
import com.jalnoren.plugin.payview.widget.BottomPayView;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.TimeUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.widgets.LoadingDialog;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeListBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * 会员中心页
 */
public class MemberCenterActivity extends BaseAppActivity {

    /**
     * Shared by payComboState and dataState. IDLE means no request was made, LOADING makes
     * updateContentVisibility wait, LOADED counts as success, and EMPTY counts as failure and
     * leads to the error page.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_EMPTY = 3;
    private PayPlansBean payPlans;
    private String fromSource;
    private boolean isForever = false ;
    /**
     * Stays null until the first layout is built, so the first refreshByPaidState always builds
     * one. After that it records whether the paid (true) or unpaid (false) column is showing.
     */
    private Boolean isPaidViewShown = null ;
    private LoadingDialog loadingDialog ;
    /**
     * Set by loadPayCombo and its fragment callbacks. IDLE means no plan fragment existed when
     * loading started.
     */
    private int payComboState = STATE_IDLE ;
    private PayComboFragment payComboFragment;
    /**
     * State of the interests list request. loadVipInterests sets it from whatever list is held
     * after each response.
     */
    private int dataState = STATE_IDLE ;
    private ImportantReminderFragment reminderFragment;
    private TextView myAccountView;
    private TextView timeText;
    private TextView loginHintView;
    private TextView loginView;
    private LinearLayout renewLayout;
    private TextView phoneView;
    private TextView vipTagView;
    private ImageView avatarView;
    private List<VipInterestsBean> vipInterests;
    private RecyclerView vipRecyclerView;
    private RelativeLayout errorLayout;
    private BaseAdapter vipAdapter;
    private LinearLayout contentLayout;
    private ImageView backView;
    private ScrollView contentScrollView;
    private RelativeLayout hasPaidLayout;
    private LinearLayout notPayLayout;
    /**
     * Kept so unregisterLoginReceiver can hand the same observable back to the bus when the
     * activity is destroyed.
     */
    private Observable<Boolean> loginSubscription ;
    private View recordView ;
    private TextView renewHintView;
    private TextView renewButton;
    /**
     * First banner entry from the last successful banner response. It stays null until one
     * arrives, and banner clicks are ignored while it is null.
     */
    private MemberBannerBean memberBanner;
    private View bannerView ;
    private ImageView bannerImageView ;
    private LinearLayout vipItemLayout ;
    private FrameLayout payComboContainer;
    private BottomPayView bottomPayView;
    private AutoFrameLayout exchangeCodeView;
    private FrameLayout reminderContainer;
    private LinearLayout userInfoLayout ;
    private AutoConstraintLayout userInfoContainer;

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_member_center, null);
    }

    @Override
    public void initData() {
        // Read before trackPageView because the unpaid page event's name is built from it. A
        // missing extra becomes the text "null" in that name.
        fromSource = getIntent().getStringExtra("FROM");
        trackPageView();
    }

    @Override
    public void initListener() {
        super.initListener();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 打开订单记录
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecord();
            }
        });
        // 我的账号
        userInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyAccountClick();
            }
        });
        // 刷新商品列表和轮播图
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error page reloads the plans and interests through
                // loadPayCombo, which only re-requests the parts not already loaded. The banner is
                // fetched again in parallel.
                loadPayCombo();
                loadMemberBanner();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        recordView = findViewById(R.id.tv_record);
        contentScrollView = findViewById(R.id.sv_pay_content);
        contentLayout = findViewById(R.id.lay_content);
        backView = findViewById(R.id.iv_back);
        errorLayout = findViewById(R.id.rel_error);
        renewLayout = findViewById(R.id.goto_renew_ll);
        renewHintView = findViewById(R.id.renew_hint_tv);
        renewButton = findViewById(R.id.goto_renew_tv);
        userInfoLayout = (LinearLayout) findView(R.id.top_user_info_ll);
        userInfoContainer = (AutoConstraintLayout) findView(R.id.user_info_cl);
        avatarView = (ImageView) findView(R.id.iv_user_head);
        phoneView = (TextView) findView(R.id.iv_user_phone);
        loginView = (TextView) findView(R.id.tv_to_login);
        loginHintView = (TextView) findView(R.id.iv_login_hint);
        timeText = (TextView) findView(R.id.tv_user_time);
        vipTagView = (TextView) findView(R.id.iv_user_vip_tag);
        myAccountView = (TextView) findView(R.id.tv_user_my_account);
        // bottomPayView must be assigned before setupStyles, because building the unpaid layout
        // binds the plan fragment to it.
        bottomPayView = (BottomPayView) findView(R.id.bottom_pay_view);
        bottomPayView.setPageType(1);
        // setupStyles also builds the first content layout and starts the loads. It therefore has
        // to run after every header and content view above has been looked up.
        setupStyles();
        // Sizes the notch spacer to the notch height so the header starts below a display cutout.
        LayoutUtil.adapterView4RL(findViewById(R.id.view_notch_screen), 0, NotchScreenUtil.getNotchUnitSize(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 8888 are handled. Result 1 forwards a successful payment
        // to the bottom pay view, result 2 asks the account manager to update and check the user,
        // and any other result is ignored.
        if (requestCode == 8888) {
            if (resultCode == 1) {
                bottomPayView.onPaySuccess();
            } else if (resultCode == 2) {
                JalnorenAccountManager.get().updateUserAndCheckUser();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 没有支付成功，按返回键，弹出提示
        if (!AccountPao.isPaid()) {
            new CommonDialog(this)
                    .setTitle(getString(R.string.exit))
                    .setCancelTv("取消", new Function1<Dialog, Unit>() {
                        @Override
                        public Unit invoke(Dialog dialog) {
                            dialog.dismiss();
                            return null;
                        }
                    })
                    .setCommitTv("退出", new Function1<Dialog, Unit>() {
                        @Override
                        public Unit invoke(Dialog dialog) {
                            dialog.dismiss();
                            finish();
                            return null;
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load may still be pending when the page closes. Dismissing the dialog keeps its window
        // from outliving the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Drops the "LOGIN" subscription made in setupStyles so events no longer reach this
        // destroyed page.
        unregisterLoginReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, for example from login, renewal or records, so the
        // header and the paid or unpaid column match the current account.
        refreshUserInfo();
        refreshByPaidState();
    }

    @Override
    public void setAutoLayout() {
        // Sets the design size and portrait orientation that the AutoLayout unit sizes used on
        // this page refer to.
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Called from refreshUserInfo on each header refresh of a signed-in user. The title request is
     * therefore repeated and the button listener replaced each time. Button style and state are
     * set right away, without waiting for the title.
     */
    private void loadRenewTitle() {
        PayManager.getPayService().fetchPayVerifyTitle(UrlUtil.getPayVerifyTitle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<AdTitleBean>() {
                    @Override
                    public void onNext(Response<AdTitleBean> response) {
                        super.onNext(response);
                        AdTitleBean body = response.body();
                        // Only status "1" is read. The first entry of the data list is read
                        // only when the list is not empty.
                        if (TextUtils.equals("1", body.getStatus()) && body.getData() != null && body.getData().size() != 0) {
                            String content = body.getData().get(0).getBuy_renew().getTitle();
                            // An empty title leaves whatever text the hint view already shows.
                            if (!TextUtils.isEmpty(content) && renewHintView != null) {
                                renewHintView.setText(content);
                            }
                        }
                    }
                });

        setupRenewButtonStyle();
        // Enabled state follows PayUtil.isPayOpen at the time of each refresh. The state list from
        // setupRenewButtonStyle then draws the matching shape.
        renewButton.setEnabled(PayUtil.INSTANCE.isPayOpen());
        renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a tap within 800 ms of the last mark is dropped. The tag is the same
                // one onMyAccountClick uses, so a tap on either button also blocks the other for
                // that time.
                if (Once.beenDone(800L, MemberCenterActivity.class.toString())) {
                    return;
                }
                Once.markDone(MemberCenterActivity.class.toString());
                // Started through the application's current activity rather than this one. The
                // slide animation is applied to that same activity.
                Intent intent = new Intent(App.get(), RenewalActivity.class);
                App.get().getCurrentAct().startActivity(intent);
                App.get().getCurrentAct().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
            }
        });
    }

    /**
     * 登录已过期时弹出提示
     */
    private void showLoginExpiredDialog() {
        // Called only when the unpaid layout is built for the first time. The dialog has a single
        // acknowledge button and changes nothing else.
        if (JalnorenAccountManager.get().isLogHasExpired(true)) {
            new CommonDialog(this)
                    .setTitle(getString(R.string.pay_login_out_hint))
                    .setCommitTv("我知道了", new Function1<Dialog, Unit>() {
                        @Override
                        public Unit invoke(Dialog dialog) {
                            dialog.dismiss();
                            return null;
                        }
                    })
                    .show();
        }
    }

    /**
     * 注销登录事件监听器
     */
    private void unregisterLoginReceiver() {
        // Must use the same "LOGIN" tag and the observable kept in loginSubscription for the bus
        // to remove this subscriber.
        RxBus.get().unregister("LOGIN", loginSubscription);
    }

    private void openRecord() {
        // When not logged in, the login flow is opened with the value 8 instead of the record
        // screen.
        if (!LoginManager.isLogin()) {
            LoginManager.login(App.get().getCurAct(), 8);
        } else {
            startActivity(RecordActivity.class);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
        }
    }

    private void showPayAgreement() {
        // Both a tap on the interests block and a tap on any interest item lead here.
        PayAgreementManager.showVipDetailAgreement(this);
    }

    private void refreshUserInfo() {
        // A null user info is treated as logged out, and the whole header switches to the sign-in
        // prompt.
        UserInfoBean userInfoBean = JalnorenAccountManager.get().getUserInfo();
        if (userInfoBean != null) {
            // 已登录
            isForever = false;
            myAccountView.setVisibility(View.VISIBLE);
            ImageLoaderManager
                    .getInstance()
                    .loadImage(
                            avatarView,
                            UrlUtil.getUrl4ResourceUrl() + userInfoBean.getAvatar(),
                            new ImageLoadConfig.Builder()
                                    .setPlaceHolderResId(R.mipmap.ic_pay_head)
                                    .setErrorResId(R.mipmap.ic_pay_head)
                                    .build()
                    );
            phoneView.setText(userInfoBean.getPhone());
            phoneView.setVisibility(View.VISIBLE);
            String content = "";
            // There are three cases. A paid user gets the tag, the renew row and an end date. An
            // overdue user and a user who never paid both lose the tag and renew row and get
            // different status text.
            if (userInfoBean.isPay()) {
                // A paid user with no vip_time gets empty status text but still shows the tag and
                // renew row.
                if (userInfoBean.getVip_time() == null) {
                    content = "";
                } else {
                    if (userInfoBean.getVip_time() != null && "-1".equals(userInfoBean.getVip_time().getVip_end_time())) {
                        // -1 为永久有效
                        isForever = true;
                        content = "永久有效";
                    } else {
                        // The end time is stored as seconds in a string. Appending "000" turns it
                        // into milliseconds as text, so "1234" becomes "1234000" before
                        // formatting.
                        content = TimeUtil.millsToDate("yyyy-MM-dd", userInfoBean.getVip_time().getVip_end_time() + "000") + "到期";
                    }
                }
                vipTagView.setVisibility(View.VISIBLE);
                renewLayout.setVisibility(View.VISIBLE);
            } else if (userInfoBean.isPayOverdue()) {
                vipTagView.setVisibility(View.GONE);
                renewLayout.setVisibility(View.GONE);
                content = "会员已过期";
            } else {
                vipTagView.setVisibility(View.GONE);
                renewLayout.setVisibility(View.GONE);
                content = "您尚未开通会员";
            }
            timeText.setText(content);
            loginView.setVisibility(View.GONE);
            loginHintView.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);

            // 已登录时才加载续费提示文案
            loadRenewTitle();
        } else {
            // 未登录
            ImageLoaderManager
                    .getInstance()
                    .loadImage(
                            avatarView,
                            R.mipmap.ic_pay_head_un_login,
                            new ImageLoadConfig.Builder()
                                    .setAsBitmap(true)
                                    .build()
                    );
            phoneView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            loginHintView.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            vipTagView.setVisibility(View.GONE);
            myAccountView.setVisibility(View.GONE);
            renewLayout.setVisibility(View.GONE);
        }
    }

    private void registerLoginReceiver() {
        // Registered once from setupStyles. Each event refreshes the header and may swap the
        // column.
        loginSubscription = RxBus.get().register("LOGIN", Boolean.class);
        loginSubscription
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        refreshUserInfo();
                        refreshByPaidState();
                        // 无论登录是否成功，都刷新
                        if (payComboFragment != null && !payComboFragment.hasSelectedPlan()) {
                            payComboFragment.loadPlans(null);
                        }
                    }
                });
    }

    /**
     * Applies the rounded shapes, then the header margins, then starts the page.
     * refreshByPaidState runs before loadPayCombo on purpose. The plan fragment is created only
     * while the unpaid layout is built, and loadPayCombo decides from that fragment whether to
     * request plans.
     */
    private void setupStyles() {
        ShapeBuilder.create()
                .solid(R.color.white)
                .radius(40)
                .build(userInfoLayout);
        ShapeBuilder.create()
                .solid(R.color.vip_tag_bg)
                .radius(6)
                .build(vipTagView);
        ShapeBuilder.create()
                .solid(R.color.white)
                .stroke(2, R.color.my_account_bg)
                .radius(41)
                .build(myAccountView);
        // Margins are in design units, such as 47 on the avatar's left. See setViewLayout for the
        // conversion and the layout params it requires.
        setViewLayout(avatarView, 0, 0, 47, 0, 0, 0);
        setViewLayout(phoneView, 0, 0, 28, 0, 0, 0);
        setViewLayout(loginView, 0, 0, 28, 0, 0, 0);
        setViewLayout(myAccountView, 0, 0, 0, 0, 37, 0);
        refreshByPaidState();
        loadPayCombo();
        loadMemberBanner();
        registerLoginReceiver();
    }

    private void trackPageView() {
        // Paid users send one page event without extra data. Unpaid users send another event with
        // the page name from buildPageName. Each event goes to both analytics trackers with the
        // same id.
        if (AccountPao.isPaid()) {
            UmengAnalytics.get().sendEvent("8D4E5AC99F978B57C99B4A646A61831A");
            AiolosAnalytics.get().recordEvent("8D4E5AC99F978B57C99B4A646A61831A");
        } else {
            UmengAnalytics.get().sendEvent("36B73C7A6D9D76859663F1040D5DFE9E", buildPageName());
            AiolosAnalytics.get().recordEvent("36B73C7A6D9D76859663F1040D5DFE9E", buildPageName());
        }
    }

    private void setupRenewButtonStyle() {
        // Two rounded shapes with the same radius, differing only in colour.
        GradientDrawable enableDrawable = ShapeBuilder.create().solid(R.color.answer_tag_bg).radius(41).build();
        GradientDrawable disableDrawable = ShapeBuilder.create().solid(R.color.unable).radius(41).build();
        // The negated state_enabled attribute follows the platform state-list convention of
        // matching a view that is not enabled. setEnabled in loadRenewTitle therefore picks the
        // grey shape.
        ShapeListBuilder.create(enableDrawable)
                .addShape(disableDrawable, -android.R.attr.state_enabled)
                .build(renewButton);
    }

    /**
     * 根据请求状态切换内容页与错误页
     * <p>
     * payComboState 用于标识 PayComboFragment 的状态
     * dataState 用于标识 vipInterests 列表的状态
     * 任一仍在加载时不处理；加载结束后若有请求未成功则展示错误页
     */
    public void updateContentVisibility() {
        BBLogUtil.e("initEmptyPage " + payComboState + " " + dataState);
        // Both flags are checked so that only the later of the two loads to finish updates the
        // page. With payComboState LOADED and dataState LOADING, the plan callback returns here
        // and the interests callback finishes the work.
        if (payComboState == STATE_LOADING || dataState == STATE_LOADING) {
            return;
        }

        // Reached only when no load is pending, so the loading dialog closes exactly when a final
        // page is chosen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        boolean isError = false;
        // Plan status counts only after a plan fragment has been created. A page that never built
        // one is judged by the interests alone: with dataState LOADED the content shows, with IDLE
        // or EMPTY the error page shows.
        if (payComboFragment != null && payComboState != STATE_LOADED) {
            isError = true;
        }
        if (dataState != STATE_LOADED) {
            isError = true;
        }
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
        // INVISIBLE instead of GONE keeps the scroll view's space while the error page covers it.
        contentScrollView.setVisibility(isError ? View.INVISIBLE : View.VISIBLE);
    }

    public void showPaidLayout() {
        isPaidViewShown = true;
        // The paid banner, its listener and the sold-out check are set up on the first paid build
        // only. Later rebuilds just toggle visibility.
        if (hasPaidLayout == null) {
            hasPaidLayout = (RelativeLayout) findView(R.id.lin_has_been_pay);
            hasPaidLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the paid banner opens the question screen titled "常见问题", with the
                    // same slide animation as other screens here.
                    Intent intent = new Intent(MemberCenterActivity.this, QuestionActivity.class);
                    intent.putExtra("TITLE", "常见问题");// 常见问题
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
                }
            });

            // 支付未开放且未标记下架时弹出下架提示
            if (!PayUtil.INSTANCE.isPayOpen() && !SpUtil.getBoolean("TAG_SOLD_OUT", false)) {
                new SoldOutDialog(MemberCenterActivity.this).show();
            }
        }

        if (notPayLayout != null) {
            notPayLayout.setVisibility(View.GONE);
        }
        hasPaidLayout.setVisibility(View.VISIBLE);

        // Cached child views stay attached to contentLayout until removed. Without this, adding
        // them again would throw because a view can have only one parent.
        contentLayout.removeAllViews();
        View padding = new View(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Heights are unit counts times the unit
        // size, truncated to whole pixels.
        contentLayout.addView(padding, -1, (int) (AutoLayout.getUnitSize() * 15));

        View topLayout = createTopSpacerView();
        contentLayout.addView(topLayout, -1, (int) (AutoLayout.getUnitSize() * 45));
        View banner = createBannerView();
        contentLayout.addView(banner, -1, -2);
        View vip = createVipListView();
        contentLayout.addView(vip, -1, -2);
        // The reminder block appears only in the paid column, between the interests and the first
        // divider.
        View important = createReminderContainer();
        contentLayout.addView(important, -1, -2);
        contentLayout.addView(createDividerView(), -1, (int) (AutoLayout.getUnitSize() * 2));// 分割线
        View member = createExchangeCodeView();
        contentLayout.addView(member, -1, -2);
        contentLayout.addView(createDividerView(), -1, (int) (AutoLayout.getUnitSize() * 2));// 分割线
    }

    public void showUnpaidLayout() {
        isPaidViewShown = false;
        if (notPayLayout == null) {
            // The unpaid top area is looked up once, and the expired-login dialog is checked only
            // at that first unpaid build.
            notPayLayout = (LinearLayout) findView(R.id.lin_not_pay);
            showLoginExpiredDialog();
        }
        if (hasPaidLayout != null) {
            hasPaidLayout.setVisibility(View.GONE);
        }
        notPayLayout.setVisibility(View.VISIBLE);

        contentLayout.removeAllViews();
        View padding = new View(this);
        contentLayout.addView(padding, -1, (int) (AutoLayout.getUnitSize() * 15));

        contentLayout.addView(createTopSpacerView(), -1, (int) (AutoLayout.getUnitSize() * 45));
        View banner = createBannerView();
        contentLayout.addView(banner, -1, -2);
        // The unpaid column differs from the paid one by placing the plan fragment after the
        // banner and leaving out the reminder block.
        View payCombo = createPayComboView();
        contentLayout.addView(payCombo, -1, -2);
        View vip = createVipListView();
        contentLayout.addView(vip, -1, -2);
        contentLayout.addView(createDividerView(), -1, (int) (AutoLayout.getUnitSize() * 2));// 分割线
        View member = createExchangeCodeView();
        contentLayout.addView(member, -1, -2);
        contentLayout.addView(createDividerView(), -1, (int) (AutoLayout.getUnitSize() * 2));// 分割线
    }

    public void refreshByPaidState() {
        if (AccountPao.isPaid()) {
            // The column is rebuilt only when the paid state differs from what is shown, or when
            // nothing is shown yet. For example, paid with isPaidViewShown false calls
            // showPaidLayout, while paid with true does nothing.
            if (isPaidViewShown == null || !isPaidViewShown) {
                showPaidLayout();
            }
        } else if (isPaidViewShown == null || isPaidViewShown) {
            showUnpaidLayout();
        }
    }

    public void refreshBanner() {
        // The banner load can finish before createBannerView has run. In that case the loaded data
        // waits, and createBannerView applies it when it calls this method.
        if ( this.bannerImageView == null ) {
            return ;
        }
        // A banner missing its image or its link is hidden instead of shown half-filled.
        if (memberBanner == null || TextUtils.isEmpty(memberBanner.getImage()) || TextUtils.isEmpty(memberBanner.getUrl())) {
            bannerView.setVisibility(View.GONE);
            return;
        }

        bannerView.setVisibility(View.VISIBLE);
        ImageLoaderManager
                .getInstance()
                .loadImage(
                        bannerImageView,
                        memberBanner.getImage()
                );
    }

    public void loadVipInterests() {
        // 获取权益列表
        String url = UrlUtil.getVipInterestsUrl();
        PayManager.getPayService().fetchVipInterests(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseNetBean<VipInterestsBean>>() {
                    @Override
                    public void onNext(Response<BaseNetBean<VipInterestsBean>> response) {
                        super.onNext(response);
                        BaseNetBean<VipInterestsBean> body = response.body();
                        // A bad or empty response keeps any list already held. The state below is
                        // derived from that list, so an earlier success still counts as LOADED.
                        if (TextUtils.equals("1", body.getStatus()) && body.getData() != null && body.getData().size() != 0) {
                            vipInterests = body.getData();
                            vipAdapter.setData(vipInterests);
                        }
                        // An empty or never-filled list becomes EMPTY, which
                        // updateContentVisibility treats as an error.
                        dataState = vipInterests == null || vipInterests.size() == 0 ? STATE_EMPTY : STATE_LOADED;
                        updateContentVisibility();
                    }

                    @Override
                    public void onFail(Response<BaseNetBean<VipInterestsBean>> response, Throwable t) {
                        super.onFail(response, t);
                        // Failure follows the same rule as a bad response, so a failed retry keeps
                        // the page up if interests were loaded before.
                        dataState = vipInterests == null || vipInterests.size() == 0 ? STATE_EMPTY : STATE_LOADED;
                        updateContentVisibility();
                    }
                });
    }

    public void loadMemberBanner() {
        PayManager.getPayService().fetchUserBanner(UrlUtil.getUserBannerUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseNetBean<MemberBannerBean>>() {
                    @Override
                    public void onNext(Response<BaseNetBean<MemberBannerBean>> response) {
                        super.onNext(response);
                        BaseNetBean<MemberBannerBean> body = response.body();
                        // Only the first banner entry is used. A bad status or an empty list
                        // leaves the current banner in place.
                        if (TextUtils.equals("1", body.getStatus()) && body.getData() != null && body.getData().size() != 0) {
                            memberBanner = body.getData().get(0);
                            refreshBanner();
                        }
                    }

                    @Override
                    public void onFail(Response<BaseNetBean<MemberBannerBean>> response, Throwable t) {
                        // Banner failures are only logged. They change no state field, so they
                        // never bring up the error page.
                        super.onFail(response, t);
                        BBLogUtil.e("onFail " + t.getMessage());
                    }
                });
    }

    public void loadPayCombo() {
        // Any dialog from an earlier call is closed before a new one is shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog.Builder()
                .create(this);
        loadingDialog.showWithMsg("加载中...");

        // The states are set before any request starts, so the first callback to return sees the
        // other load as LOADING. No fragment gives IDLE and no plan request. A fragment with a
        // selected plan gives LOADED and is skipped. Otherwise the state is LOADING and plans are
        // requested.
        payComboState = payComboFragment == null ? STATE_IDLE : (payComboFragment.hasSelectedPlan() ? STATE_LOADED : STATE_LOADING);
        // Interests are requested only while no non-empty list is held. Once loaded, a retry
        // reuses them.
        dataState = vipInterests == null || vipInterests.size() == 0 ? STATE_LOADING : STATE_LOADED;

        if (payComboState == STATE_LOADING) {
            payComboFragment.loadPlans(new PayComboFragment.RequestCallback() {
                @Override
                public void onSuccess() {
                    payComboState = STATE_LOADED;
                    updateContentVisibility();
                }

                @Override
                public void onFailure() {
                    payComboState = STATE_EMPTY;
                    updateContentVisibility();
                }
            });
        }
        if (dataState == STATE_LOADING) {
            loadVipInterests();
        }
    }

    private View createDividerView() {
        // Height comes from the caller. Both column builders add it at 2 units.
        View view = new View(this);
        view.setBackgroundResource(R.color.bg_gray_dark);
        return view;
    }

    private String buildPageName() {
        // The source extra plus a login suffix, for example "X_已登录" when the source is "X" and the
        // user is logged in.
        String pageName = (ParentCenterPao.isLogin() ? (fromSource + "_已登录") : (fromSource + "_未登录"));
        return pageName;
    }

    private View createVipListView() {
        // Built once and reused by both column builders, which keeps the adapter and any loaded
        // interests across layout swaps.
        if (vipItemLayout != null) {
            return vipItemLayout;
        }
        vipItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_vip, null);
        vipItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayAgreement();
            }
        });
        ShapeBuilder.create()
                .solid(R.color.account_change_code_tag_bg)
                .radius(6)
                .build(vipItemLayout.findViewById(R.id.tag_fl));
        vipRecyclerView = vipItemLayout.findViewById(R.id.rv_vip);
        // One row scrolling sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        vipRecyclerView.setLayoutManager(layoutManager);
        // Created with vipInterests, which is still null on the first build. loadVipInterests
        // fills the list later through setData.
        vipAdapter = new BaseAdapter<VipInterestsBean>(R.layout.adapter_vip_interests, vipInterests) {
            @Override
            public void convert(BaseViewHolder holder, VipInterestsBean item) {
                try {
                    RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rel);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                    // Only the last card gets a right margin, equal to its left one. The gaps
                    // between cards therefore come from left margins alone. A left margin of 20
                    // gives 20 between cards and 20 after the last.
                    if (holder.getLayoutPosition() == getItemCount() - 1) {
                        lp.setMargins(lp.leftMargin, lp.topMargin, lp.leftMargin, lp.bottomMargin);
                    } else {
                        lp.setMargins(lp.leftMargin, lp.topMargin, 0, lp.bottomMargin);
                    }
                    rl.setLayoutParams(lp);
                    holder.setTvText(R.id.tv_name, item.getName());
                    // Descriptions hold a literal backslash-n that is turned into a real line
                    // break.
                    holder.setTvText(R.id.tv_des, item.getDsc().replace("\\n", "\n"));
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_tag);
                    ImageLoaderManager
                            .getInstance()
                            .loadImage(
                                    imageView,
                                    item.getImg(),
                                    new ImageLoadConfig.Builder().setAsBitmap(true)
                                            .setPlaceHolderResId(R.mipmap.icon_vip_interests_default)
                                            .setErrorResId(R.mipmap.icon_vip_interests_default)
                                            .build()
                            );
                    ImageView imageViewBg = holder.itemView.findViewById(R.id.iv_bg);
                    // The colour string is parsed as is. An unparseable value throws, and the
                    // catch below stops that card's binding at this step without crashing the
                    // list.
                    imageViewBg.setImageDrawable(new ColorDrawable(Color.parseColor(item.getColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        vipAdapter.setItemClickListner(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showPayAgreement();
            }
        });
        vipRecyclerView.setAdapter(vipAdapter);
        return vipItemLayout;
    }

    public View createBannerView() {
        // Inflated and wired once. The show event is recorded on that first build only, not on
        // each rebuild.
        if (bannerView == null) {
            bannerView = LayoutInflater.from(this).inflate(R.layout.item_member_center_banner, null);
            bannerImageView = bannerView.findViewById(R.id.iv);
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a banner has loaded. A tap is recorded before the
                    // link opens.
                    if (memberBanner != null) {
                        PayAnalysis.recordClick();
                        AccountPao.toJointMembersActivity(memberBanner.getUrl());
                    }
                }
            });
            PayAnalysis.recordShow();
        }
        // Runs on every build, so a banner that loaded earlier is applied as soon as the view
        // exists.
        refreshBanner();
        return bannerView;
    }

    public View createExchangeCodeView() {
        // Cached, so both column builders reuse one view with its click handler.
        if (exchangeCodeView != null) {
            return exchangeCodeView;
        }
        exchangeCodeView = (AutoFrameLayout) LayoutInflater.from(this).inflate(R.layout.lay_members_exchange_code, null);
        exchangeCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  AccountPao.toMembersExchangeCodeActivity();
            }
        });
        return exchangeCodeView;
    }

    public View createReminderContainer() {
        if (reminderContainer != null) {
            return reminderContainer;
        }
        reminderContainer = new FrameLayout(this);
        reminderContainer.setBackgroundColor(UIUtil.getColor(R.color.white));
        // The container needs a fixed id because the fragment transaction finds its target by id.
        reminderContainer.setId(R.id.important_reminder_id);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        reminderFragment = new ImportantReminderFragment();
        transaction.add(reminderContainer.getId(), reminderFragment);
        // The commit runs later on the main thread. By then the caller has added the returned
        // container to contentLayout, so the fragment finds it in the hierarchy.
        transaction.commitAllowingStateLoss();
        return reminderContainer;
    }

    public View createPayComboView() {
        // Rebuilt when either the container or the fragment is missing, so the bottom pay view is
        // always bound to the fragment that is actually shown.
        if (payComboContainer != null && payComboFragment != null) {
            return payComboContainer;
        }
        payComboContainer = new FrameLayout(this);
        payComboContainer.setBackgroundColor(UIUtil.getColor(R.color.white));
        payComboContainer.setId(R.id.pay_combo_id);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        payComboFragment = new PayComboFragment();
        transaction.add(payComboContainer.getId(), payComboFragment);
        transaction.commitAllowingStateLoss();
        bottomPayView.bindComboFragment(payComboFragment);
        // When the bottom pay view reports no goods, the plans and interests are reloaded through
        // the same path as the error-page retry.
        bottomPayView.setOnNoGoodsListener(new BottomPayView.OnNoGoodsListener() {
            @Override
            public void onNoGoods() {
                loadPayCombo();
            }
        });
        return payComboContainer;
    }

    private View createTopSpacerView() {
        View view = new View(this);
        // Only the top corners are rounded, so the white block continues flush into the views
        // below it.
        ShapeBuilder.create()
                .solid(R.color.white)
                .radius(40, 40, 0, 0)
                .build(view);
        return view;
    }

    public static void setViewLayout(View view, float wUnit, float hUnit, float leftUnit, float topUnit, float rightUnit, float bottomUnit) {
        // The view's layout params must be ConstraintLayout params or null, otherwise the cast
        // throws. Null params get a fresh 0 by 0 set.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new ConstraintLayout.LayoutParams(0, 0);
        }

        float unit = AutoLayout.getUnitSize(null);
        // A size of 0 units leaves the existing width or height unchanged. Margins are always
        // overwritten, including with 0. With a unit size of 0.5, 47 units give 23.5 and round to
        // 24 pixels.
        if (wUnit != 0) {
            lp.width = roundToPx(wUnit * unit);
        }
        if (hUnit != 0) {
            lp.height = roundToPx(hUnit * unit);
        }
        lp.setMargins(roundToPx(leftUnit * unit), roundToPx(topUnit * unit), roundToPx(rightUnit * unit), roundToPx(bottomUnit * unit));
        view.setLayoutParams(lp);
    }

    public static int roundToPx(float val) {
        // Adding 0.5 before the int cast rounds half up for positive values: 23.5 gives 24.
        // Negative values truncate toward zero instead: -1.7 gives -1.
        return (int) (val + 0.5f);
    }

    private void onMyAccountClick() {
        // Shares the renewal button's debounce tag, so a tap within 800 ms of either is dropped.
        if (Once.beenDone(800L, MemberCenterActivity.class.toString())) {
            return;
        }
        Once.markDone(MemberCenterActivity.class.toString());
        // Logged-in users open the account screen. Others go to the login flow with the same value
        // 8 that openRecord uses.
        if (LoginManager.isLogin()) {
            startActivity(MyAccountActivity.class);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
        } else {
            LoginManager.login(MemberCenterActivity.this, 8);
        }
    }
}
