/*
 * Dialog that lets the user edit a baby's name, birthday and sex and save them through
 * JalnorenAccountManager. initViews binds the views, loads a working BabyInfoBean from the stored
 * info, wires the listeners and logs an opening event. Every edit writes into that bean and calls
 * hideTip, and the save button checks birthday, then sex, before passing the bean to
 * updateBabyInfo. The entrance string from the constructor is the event id for the opening, save
 * and close events. While attached, the dialog listens for screen fold changes and dismisses
 * itself on any of them.
 */
package com.jalnoren.plugin.account.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;
import com.jalnoren.plugin.account.R;
import com.jalnoren.plugin.account.analysis.AccountAnalysis;
import com.jalnoren.plugin.account.base.BaseDialog;
import com.jalnoren.plugin.account.widget.BabyInfoMaxLengthWatcher;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetupBabyInfoDialog extends BaseDialog implements OnScreenFoldListen {

    /**
     * Passed unchanged as the event id to each AccountAnalysis call.
     */
    private String entrance;
    /**
     * Working copy edited by the listeners and built fresh in initData, so the object returned by
     * getBabyInfo is not changed here, and nothing is stored until save passes its checks.
     */
    private BabyInfoBean babyInfoBean;

    private SimpleDateFormat startTimeFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    //baby name
    private EditText mEtBabyName;
    // baby date
    private TextView mEtBabyBirthday;
    //baby img_head
    private ImageView mImgBabyHead;
    // baby male
    private LinearLayout mLinBabyMale;
    private ImageView mImgBabyMale;
    private TextView mTvBabyMale;
    // baby female
    private LinearLayout mLinBabyFemale;
    private ImageView mImgBabyFemale;
    private TextView mTvBabyFemale;
    private TextView mTvBabyTip;

    public SetupBabyInfoDialog(Context context, String entrance) {
        super(context);
        this.entrance = entrance;
    }

    @Override
    public int setContentViewResID() {
        return R.layout.lay_setup_babyinfo;
    }

    @Override
    public void initViews() {
        this.mEtBabyName = findViewById(R.id.et_baby_name);
        this.mEtBabyBirthday = findViewById(R.id.et_baby_birthday);
        this.mImgBabyHead = findViewById(R.id.img_baby_head);
        this.mLinBabyMale = findViewById(R.id.lin_baby_male);
        this.mImgBabyMale = findViewById(R.id.img_baby_male);
        this.mTvBabyMale = findViewById(R.id.tv_baby_male);
        this.mLinBabyFemale = findViewById(R.id.lin_baby_female);
        this.mImgBabyFemale = findViewById(R.id.img_baby_female);
        this.mTvBabyFemale = findViewById(R.id.tv_baby_female);
        this.mTvBabyTip = findViewById(R.id.tv_baby_tip);
        // Added before initData so the length limit also applies to the stored name set there; the
        // name-syncing watcher is added later in initListener, so loading the text does not
        // trigger it.
        this.mEtBabyName.addTextChangedListener(new BabyInfoMaxLengthWatcher(8, mEtBabyName));
        this.initData();
        this.initListener();
        // Logged each time the views are set up, with entrance as the event id.
        AccountAnalysis.trackNewEvent(entrance);
    }

    @Override
    public boolean isAdaptFold(){
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAdaptFold returns true here, so registration on attach and removal on detach are
        // paired and the manager drops this dialog once its window is gone.
        if(isAdaptFold()){
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(isAdaptFold()){
            ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        }
    }

    @Override
    public void onFoldChange(boolean isFold){
        // Dismisses whether the screen folded or unfolded; isFold is not read.
        dismiss();
    }

    private void initData() {
        BabyInfoBean babyInfo = JalnorenAccountManager.get().getBabyInfo();
        // Fields are copied one by one into a new bean; with no stored info the bean keeps its
        // defaults, and a birthday of 0 is what the save check treats as unset.
        babyInfoBean = new BabyInfoBean();
        if (babyInfo != null) {
           babyInfoBean.setName(babyInfo.getName());
           babyInfoBean.setBirthday(babyInfo.getBirthday());
           babyInfoBean.setSex(babyInfo.getSex());
        }
        mEtBabyName.setText(babyInfoBean.getName());
        if (babyInfoBean.getBirthday() != 0) {
            // Birthday is held in seconds, so it is multiplied by 1000 because Date takes
            // milliseconds.
            mEtBabyBirthday.setText(startTimeFormat.format(new Date(babyInfoBean.getBirthday() * 1000)));
        }
        // Sex code "1" selects male and "2" female; any other code leaves both buttons as the
        // layout draws them.
        if ("1".equals(babyInfoBean.getSex())){
            setSexView(true);
        }else if ("2".equals(babyInfoBean.getSex())){
            setSexView(false);
        }
    }
    private void initListener() {
        mEtBabyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each change copies the whole field into the bean; the save check does not look
                // at the name.
                babyInfoBean.setName(mEtBabyName.getText().toString());
                hideTip();
            }
        });
        mEtBabyBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given the current birthday in seconds, which is 0 when none is
                // set.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), babyInfoBean.getBirthday());
                datePickerDialog.setOnDatePickerListeners(new DatePickerDialog.OnDatePickerListeners() {
                    @Override
                    public void onSaveDate(long timeMillis, String formatDate, String year, String month, String day) {
                        // Integer division drops the milliseconds, so 1500 ms becomes 1 second,
                        // matching the seconds unit read in initData.
                        babyInfoBean.setBirthday(timeMillis/1000);
                        mEtBabyBirthday.setText(formatDate);
                        hideTip();
                    }
                });
                datePickerDialog.show();
            }
        });
        mLinBabyMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexView(true);
                hideTip();
            }
        });
        mLinBabyFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexView(false);
                hideTip();
            }
        });
        findViewById(R.id.tv_baby_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Birthday is checked before sex, so when both are missing only the birthday tip
                // shows.
                if(babyInfoBean.getBirthday() == 0){
                    mTvBabyTip.setText("请填写宝宝生日");
                    mTvBabyTip.setVisibility(View.VISIBLE);
                } else if(babyInfoBean.isNotSetSex()){
                    mTvBabyTip.setText("请填写宝宝性别");
                    mTvBabyTip.setVisibility(View.VISIBLE);
                } else {
                    // Save logs trackTryEvent and the close button logs trackEvent; dismissal by a
                    // fold change logs neither.
                    JalnorenAccountManager.get().updateBabyInfo(babyInfoBean);
                    AccountAnalysis.trackTryEvent(entrance);
                    ToastUtil.showToastShort("信息已保存~");
                    dismiss();
                }
            }
        });
        findViewById(R.id.img_baby_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountAnalysis.trackEvent(entrance);
                dismiss();
            }
        });
    }

    private void hideTip() {
        // Hides the tip only when both required fields are set, so filling one while the other is
        // still missing keeps the tip showing.
        if (mTvBabyTip.getVisibility() == View.VISIBLE && babyInfoBean.getBirthday() != 0 && !babyInfoBean.isNotSetSex()) {
            mTvBabyTip.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the sex code and swaps head and button images plus label colours; a chosen boy shows
     * boy_unclick and a chosen girl girl_click, the other side boy_click or girl_unclick.
     */
    private void setSexView(boolean isMale){
        if (isMale){
            babyInfoBean.setSex("1");
            mImgBabyHead.setImageResource(R.mipmap.boy_head);

            mImgBabyMale.setImageResource(R.mipmap.boy_unclick);
            mTvBabyMale.setTextColor(getContext().getResources().getColor(R.color.baby_dialog_male_color));
            mImgBabyFemale.setImageResource(R.mipmap.girl_unclick);
            mTvBabyFemale.setTextColor(getContext().getResources().getColor(R.color.baby_dialog_gray_color));
        }else {
            babyInfoBean.setSex("2");
            mImgBabyHead.setImageResource(R.mipmap.girl_head);

            mImgBabyMale.setImageResource(R.mipmap.boy_click);
            mTvBabyMale.setTextColor(getContext().getResources().getColor(R.color.baby_dialog_gray_color));
            mImgBabyFemale.setImageResource(R.mipmap.girl_click);
            mTvBabyFemale.setTextColor(getContext().getResources().getColor(R.color.baby_dialog_female_color));
        }
    }
}
