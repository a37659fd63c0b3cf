package com.jalnoren.base;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The older name of the app's screen base, kept for the screens that use it: the same steps as
 * BaseAppActivity.
 */
public abstract class BaseActivity extends BaseAppActivity {

    public View findView(int id) {
        return findViewById(id);
    }

    /** Adds a rule to a view placed in a RelativeLayout (RelativeLayout.addRule). */
    public void addRule(View view, int verb, int subject) {
        if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(verb, subject);
        }
    }
}
