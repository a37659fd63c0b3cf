/*
 * Frame of the FAQ page: it gives BaseParentActivity a fixed layout and title resource, loads
 * nothing, and lets the caller replace the title through the "TITLE" intent extra.
 */
package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.BaseParentActivity;
import com.jalnoren.plugin.payview.R;

/**
 * Page 常见问题 (the paid layout's FAQ entry; title from the "TITLE" extra), opened from MemberCenterActivity. Only its frame (title, back) is known from the
 * callers; its content is not in this tree.
 */
public class QuestionActivity extends BaseParentActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay2_question;
    }

    /** Nothing to load: the page has no content of its own. */
    @Override
    public void load() {
    }

    @Override
    public int getTitleId() {
        return R.string.question_title;
    }

    @Override
    public void initView() {
        super.initView();
        // This runs after super.initView, so a "TITLE" extra replaces the title text when the
        // caller passes one. Without the extra, the text is left as it is.
        String title = getIntent().getStringExtra("TITLE");
        if (title != null) {
            mTvTitle.setText(title);
        }
    }
}
