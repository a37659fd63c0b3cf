/*
 * Supplies BaseParentActivity with a layout and a title; the layout holds everything the page
 * shows, since load does no work.
 */
package com.jalnoren.plugin.payview.activity;

import com.jalnoren.plugin.account.activity.BaseParentActivity;
import com.jalnoren.plugin.payview.R;

/**
 * Page 我的账号 (the member center's user card), opened from MemberCenterActivity. Only its frame (title, back) is known from the
 * callers; its content is not in this tree.
 */
public class MyAccountActivity extends BaseParentActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay2_my_account;
    }

    /** Nothing to load: the page has no content of its own. */
    @Override
    public void load() {
    }

    @Override
    public int getTitleId() {
        return R.string.my_account_title;
    }
}
