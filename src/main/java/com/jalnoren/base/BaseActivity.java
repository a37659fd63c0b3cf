/*
 * Gives screens a fixed set-up order in onCreate: orientation, the content view from
 * initContentView, then initData, initView and initListener. Only the content view is required;
 * the other hooks are empty by default. It also offers a click hook and small view helpers.
 */
package com.jalnoren.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.app.App;

/**
 * The older base of the app's screens (market tip, GDT open screen): protected steps, run in the
 * order setScreenRotation, setContentView(initContentView()), initData, initView, initListener;
 * the screens find their views in initData and use them in initView.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        // initContentView runs before initData, so it cannot rely on anything initData sets.
        setContentView(initContentView());
        initData();
        initView();
        initListener();
    }

    protected void setScreenRotation() {
        // The sensor variants allow a 180-degree flip within the app's orientation.
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Adds a rule to a view placed in a RelativeLayout (RelativeLayout.addRule). */
    public void addRule(View view, int verb, int subject) {
        // Views whose params are not RelativeLayout params are left unchanged.
        if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(verb, subject);
        }
    }
}
