/*
 * Activity that inflates a layout holding a loading progress bar, requests no screen orientation
 * of its own, and closes without a transition animation.
 */
package com.jalnoren.plugin.babybusad.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.babybusad.R;

public class RequestOppoMarketDataActivity extends BaseAppActivity {
    private ProgressBar loadingBar;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both the enter and exit animations makes the close instant instead of
        // using the default transition.
        RequestOppoMarketDataActivity.this.overridePendingTransition(0, 0);
    }

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.act_request_oppo_data_layout,
                null);

    }

    @Override
    public void initView() {
        super.initView();
        loadingBar = findViewById(R.id.pb_request_oppo_data_loading);

    }

    /**
     * Empty body, so this screen makes no orientation request.
     */
    @Override
    public void setScreenRotation() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // initView runs before initData, so loadingBar is already looked up when data setup
        // starts.
        initView();
        initData();
    }
}
