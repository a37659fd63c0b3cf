/*
 * Lets the user redeem a membership code and shows a list of past redemptions. initView binds the
 * views and builds an adapter over an empty list, and load then asks the server for the exchange
 * log. That adapter must exist before any log arrives, because updateLogView hands it the new
 * list. Submitting a code posts it as JSON behind a loading dialog; a successful redemption shows
 * a result dialog, fetches the log again and refreshes the user's account data. Both requests run
 * on the io scheduler and deliver results on the main thread, so their callbacks can touch views
 * directly.
 */
package com.jalnoren.plugin.account.activity;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.adapter.ExchangeLogAdapter;
import com.jalnoren.plugin.account.analysis.AccountAnalysis;
import com.jalnoren.plugin.account.api.AccountManage;
import com.jalnoren.plugin.account.bean.ExchangeLogBean;
import com.jalnoren.plugin.account.bean.ExchangeVipBean;
import com.jalnoren.plugin.account.dialog.CommonSucceedPayDialog;
import com.jalnoren.plugin.account.dialog.LoadingDialog;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员兑换码页面
 */
public class MembersExchangeCodeActivity extends BaseParentActivity {

    private TextView mSubmitCode;
    private EditText mEtCode;
    private RecyclerView mRvExchangeRecord;
    private ExchangeLogAdapter adapter;
    private List<ExchangeLogBean> list;
    private View noRecordTv;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_members_exchange_code;
    }

    @Override
    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public int getTitleId() {
        return R.string.members_exchange_code_title;
    }

    @Override
    public void initListener() {
        mSubmitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trimming, so a code of only spaces such as "
                // " passes the empty check in sendCode and goes to the server.
                sendCode(mEtCode.getText().toString());
            }
        });
    }

    @Override
    public void initView() {
        mEtCode = findViewById(R.id.et_code);
        mSubmitCode = findViewById(R.id.btn_exchange);
        mRvExchangeRecord = findViewById(R.id.rv_exchange_record);
        noRecordTv = findView(R.id.noRecordTv);

        // This runs before load, which is what lets updateLogView always find an adapter to pass
        // the list to.
        initRecyclerView();
        AccountAnalysis.sendUmengEvent("exposure");

        ShapeBuilder.create()
                .solid(R.color.white)
                .radius(40f, 40f, 0f, 0f)
                .build(findView(R.id.lin_exchange));

        ShapeBuilder.create()
                .solid(R.color.account_input_bg)
                .radius(30f)
                .build(findView(R.id.inputChangeCodeRl));

        ShapeBuilder.create()
                .solid(R.color.account_commit_bg_orange)
                .radius(61f)
                .build(mSubmitCode);

        ShapeBuilder.create().solid(R.color.account_change_code_tag_bg)
                .radius(6f)
                .build(findView(R.id.change_code_tag_fl));

        ShapeBuilder.create().solid(R.color.white)
                .radius(30f)
                .stroke(6f, R.color.account_no_record_bg, 20f, 8f)
                .build(noRecordTv);
    }

    @Override
    public void load() {
        getExchangeLog();
    }

    private void getExchangeLog() {
        // Failures are only printed. A null or unsuccessful response is ignored, so the list and
        // the empty-state view keep whatever they showed before.
        AccountManage.get().getExchangeLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean<List<ExchangeLogBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseRespBean<List<ExchangeLogBean>> bean) {
                        if (bean == null || !bean.isSuccess()) {
                            return;
                        }

                        updateLogView(bean.getData());
                    }
                });
    }

    private void initRecyclerView() {
        mRvExchangeRecord.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list instance until updateLogView replaces both the field
        // and the adapter's list.
        list = new ArrayList<>();
        adapter = new ExchangeLogAdapter(this, list);
        mRvExchangeRecord.setAdapter(adapter);
    }

    private void updateLogView(List<ExchangeLogBean> logs) {
        // A null server list is swapped for a new empty list so the adapter never gets null. The
        // emptiness check below reads the parameter, so a null list and an empty list both show
        // the no-record view.
        this.list = logs;
        if (list == null) {
            list = new ArrayList<>();
        }

        if (CollectionUtil.isEmpty(logs)) {
            //无记录
            noRecordTv.setVisibility(View.VISIBLE);
            mRvExchangeRecord.setVisibility(View.GONE);
        } else {
            //有记录
            noRecordTv.setVisibility(View.GONE);
            mRvExchangeRecord.setVisibility(View.VISIBLE);
        }

        adapter.setLogs(list);
    }


    /**
     * Each submission that passes the input and network checks creates a new dialog here. The
     * callbacks dismiss whichever dialog this field holds when they run.
     */
    private LoadingDialog loadingDialog;

    /**
     * 兑换码兑换
     */
    public void sendCode(String cdkey) {
        // 500 毫秒内重复点击不处理
        if (Once.beenDone(500L, MembersExchangeCodeActivity.class.toString())) return;
        // The click is marked before the input is checked, so even a tap with an empty field
        // starts the 500 ms window and blocks the next tap.
        Once.markDone(MembersExchangeCodeActivity.class.toString());
        AccountAnalysis.sendUmengEvent("click");
        // An empty field only shows a toast, with no loading dialog or request.
        if (TextUtils.isEmpty(cdkey)) {
            ToastUtil.showToastShort("请输入兑换码");
            return;
        }
        // Any active connection, Wi-Fi or mobile data, lets the request go; with none the
        // network-error toast is shown.
        if (!NetUtil.isNetActive()) {
            //无网络
            ToastUtil.toastShort("网络异常，请检查网络");
            return;
        }

        //显示加载动画
        loadingDialog = new LoadingDialog(MembersExchangeCodeActivity.this);
        loadingDialog.show();

        //网络请求
        JSONObject jsonObject = new JSONObject();
        // If put fails, the exception is only printed and the body sent below is an empty object.
        try {
            jsonObject.put("cdkey", cdkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For the code ABC123 the body is {"cdkey":"ABC123"}, sent with a JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        AccountManage.get().sendExchangeVip(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean<List<ExchangeVipBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure of the request shows the same message as the offline check
                        // above, and the dialog is closed.
                        ToastUtil.toastShort("网络异常，请检查网络");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseRespBean<List<ExchangeVipBean>> bean) {
                        // For a response that is not successful, the server's info text is shown
                        // in a long toast and no log refresh or account refresh happens.
                        if (bean == null || !bean.isSuccess()) {
                            ToastUtil.showToastLong(bean.getInfo());
                            loadingDialog.dismiss();
                            return;
                        }
                        // A successful response with null or empty data shows nothing and
                        // refreshes nothing. It only falls through to the dismiss at the end.
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            //兑换成功
                            mEtCode.setText("");
                            // Only the first entry is used, and its info becomes the hint text in
                            // the result dialog.
                            ExchangeVipBean tsData = bean.getData().get(0);
                            CommonSucceedPayDialog dialog = new CommonSucceedPayDialog(MembersExchangeCodeActivity.this);
                            dialog.setHeadTitle("兑换成功");
                            dialog.setHint(tsData.getInfo());
                            dialog.show();
                            //兑换码提交成功后，重新拉取下兑换记录
                            getExchangeLog();
                            //兑换成功，刷新下用户信息
                            JalnorenAccountManager.get().updateUserAndCheckUser();
                        }
                        // Every successful onNext path reaches this dismiss, including the case
                        // where the data is empty.
                        loadingDialog.dismiss();
                    }
                });
    }

}
