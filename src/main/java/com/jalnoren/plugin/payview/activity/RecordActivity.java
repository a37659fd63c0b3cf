/*
 * Frame of the order-record page: it gives BaseParentActivity its layout and title resources and
 * loads nothing itself.
 */
package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.BaseParentActivity;
import com.jalnoren.plugin.payview.R;

/**
 * Page 订单记录 (the member center's "订单记录"), opened from MemberCenterActivity. Only its frame (title, back) is known from the
 * callers; its content is not in this tree.
 */
public class RecordActivity extends BaseParentActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay2_record;
    }

    /** Nothing to load: the page has no content of its own. */
    @Override
    public void load() {
    }

    @Override
    public int getTitleId() {
        return R.string.record_title;
    }
}
