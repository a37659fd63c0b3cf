package com.jalnoren.plugin.verify.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.manager.VerifyListenerManager;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugin.verify.presenter.VerifyPresenter;
import com.jalnoren.plugin.verify.view.IVerifyView;

import java.util.List;

/**
 * The parental-gate quiz that VerifyPao.showVerify opens: a title, six answer images, a refresh and
 * a close button. VerifyPresenter decides; this screen shows its rounds. A pass returns result 1
 * (and tells the listener); four failures lock the gate (VerifyManager) and return a failure.
 */
public class VerifyActivity extends BaseAppActivity implements IVerifyView {
    public static final String EXTRA_TYPE = "verify_type";
    public static final String EXTRA_TAG = "verify_tag";
    public static final String EXTRA_ORIENTATION = "verify_orientation";
    public static final int RESULT_VERIFIED = 1;
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_RIGHT = Color.rgb(0x4c, 0xaf, 0x50);

    private VerifyPresenter presenter;
    private ImageView titleImage;
    private TextView titleText;
    private TextView payTitle;
    private boolean resultSent;

    @Override
    public void setScreenRotation() {
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, 0);
        boolean portrait = orientation == 1 || (orientation != 2 && App.get().isScreenVertical);
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.verify_activity, null);
    }

    @Override
    public void initView() {
        titleImage = findViewById(R.id.verify_title_iv);
        titleText = findViewById(R.id.verify_title_tv);
        payTitle = findViewById(R.id.verify_pay_title_tv);
        presenter = new VerifyPresenter(getIntent().getIntExtra(EXTRA_TYPE, 1),
                getIntent().getStringExtra(EXTRA_TAG), this);
    }

    @Override
    public void initListener() {
        for (int id : VerifyConst.ANSWER_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.verify_refresh).setOnClickListener(this);
        findViewById(R.id.verify_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter.onReset();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verify_close) {
            sendResult(false);
            finish();
        } else if (v.getId() == R.id.verify_refresh) {
            presenter.onRefresh();
        } else {
            presenter.playClickSound();
            presenter.onAnswerClick(v.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRelease();
        sendResult(false);
    }

    @Override
    public void onBackPressed() {
        sendResult(false);
        super.onBackPressed();
    }

    private void sendResult(boolean verified) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        setResult(verified ? RESULT_VERIFIED : RESULT_CANCELED);
        VerifyListenerManager.notifyVerifyResult(verified ? 1 : 0);
    }

    @Override
    public void showTitleImage(int resId) {
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(resId);
    }

    @Override
    public void showRecommendTitleImage(int resId) {
        showTitleImage(resId);
    }

    @Override
    public void showPayTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            payTitle.setVisibility(View.VISIBLE);
            payTitle.setText(title);
        }
    }

    @Override
    public void showTitleText(CharSequence text) {
        titleText.setText(text);
    }

    @Override
    public void showAnswers(List<Answer> answers) {
        for (int i = 0; i < VerifyConst.ANSWER_VIEW_IDS.length && i < answers.size(); i++) {
            ImageView view = findViewById(VerifyConst.ANSWER_VIEW_IDS[i]);
            view.setImageBitmap(answers.get(i).getBitmap());
        }
    }

    @Override
    public void refreshAnswers() {
        for (int id : VerifyConst.ANSWER_VIEW_IDS) {
            View view = findViewById(id);
            view.setBackgroundColor(COLOR_NORMAL);
            view.setEnabled(true);
        }
    }

    @Override
    public void showRightAnswer(int index) {
        View view = findViewById(VerifyConst.ANSWER_VIEW_IDS[index]);
        view.setBackgroundColor(COLOR_RIGHT);
        view.setEnabled(false);
    }

    @Override
    public void onVerifySuccess() {
        sendResult(true);
        finish();
    }

    @Override
    public void onVerifyFailure() {
        VerifyManager.getInstance().lockVerify(this);
        sendResult(false);
        finish();
    }
}
