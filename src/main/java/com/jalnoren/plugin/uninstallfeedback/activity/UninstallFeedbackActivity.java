/*
 * Builds one CheckBox per cached question, in the order loadQuestions returns, so boxes and
 * questions share indices. Submit joins the ids of the checked questions into one record. It sends
 * that record together with any earlier unsent records as a JSON list on an io thread, and closes
 * the screen without waiting for the reply. Success empties the unsent store; failure adds only
 * the new record to it.
 */
package com.jalnoren.plugin.uninstallfeedback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.plugin.uninstallfeedback.R;
import com.jalnoren.plugin.uninstallfeedback.dl.UninstallFeedBackManger;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.QuestionBean;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.SubmitFeedbackBean;
import com.jalnoren.plugin.uninstallfeedback.util.UninstallFeedbackUtil;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The uninstall questionnaire (portrait): the cached questions as choices; submit sends the
 * record of the removed package ("packageName") with the chosen ids, kept for later when it fails.
 */
public class UninstallFeedbackActivity extends Activity {
    /**
     * Parallel to questions: choices.get(i) is the box for questions.get(i).
     */
    private final List<CheckBox> choices = new ArrayList<>();
    private List<QuestionBean> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_feedback);
        LinearLayout box = findViewById(R.id.ll_feedback_questions);
        questions = UninstallFeedbackUtil.loadQuestions(this);
        for (QuestionBean question : questions) {
            CheckBox choice = new CheckBox(this);
            // A box shows only the title. The id is found by index in submit.
            choice.setText(question.getTitle());
            box.addView(choice);
            choices.add(choice);
        }
        findViewById(R.id.tv_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).isChecked()) {
                // Example: with the first and third boxes checked and ids "a" and "c", answers
                // becomes "a,c". With nothing checked the record is still sent, with an empty
                // string.
                answers.append(answers.length() == 0 ? "" : ",").append(questions.get(i).getId());
            }
        }
        final SubmitFeedbackBean bean = new SubmitFeedbackBean();
        // Taken from the intent extra, so it is null when the starter set none.
        bean.setPackageName(getIntent().getStringExtra("packageName"));
        // Whole seconds since the epoch as text; for example, 1700000000123 ms becomes
        // "1700000000".
        bean.setUninstallTime((System.currentTimeMillis() / 1000) + "");
        bean.setPhone(ParentCenterPao.getUserPhone());
        bean.setAnswers(answers.toString());
        List<SubmitFeedbackBean> list = new ArrayList<>();
        list.add(bean);
        // The new record goes first and the stored unsent records follow, so a single request
        // carries them all.
        list.addAll(UninstallFeedbackUtil.loadSubmissions(this));
        UninstallFeedBackManger.getStringService()
                .postForm(UninstallFeedBackManger.getBaseUrl() + "ParentsCenter/subUninstallQList", new Gson().toJson(list))
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onFail(Response<String> response, Throwable throwable) {
                        // Only the new record is saved. The older ones stay in the store because
                        // the store is cleared only on success.
                        UninstallFeedbackUtil.saveSubmission(App.get(), bean);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Clears the whole store, which covers the older records that went out in
                        // this request.
                        UninstallFeedbackUtil.clearSubmissions(App.get());
                    }
                });
        // Runs right after subscribing, so the screen closes before the reply arrives. That is why
        // the callbacks use App.get() and not this activity.
        finish();
    }
}
