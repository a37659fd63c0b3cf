package com.jalnoren.plugin.rest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugins.pao.TimerPao;

import java.util.Locale;

/**
 * The rest screen: shows the rest time left (from the timer) and closes itself when it is over.
 * Back or the close button opens the close prompt (RestDialogActivity).
 */
public class RestActivity extends BaseAppActivity {
    public static final int REQUEST_CLOSE = 1001;
    private TextView tvTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int left = TimerPao.getRestCountdown();
            if (left == 0) {
                finish();
                return;
            }
            if (left > 0) {
                tvTime.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
            }
            tvTime.postDelayed(this, 1000);
        }
    };

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_rest, null);
    }

    @Override
    public void initView() {
        tvTime = findViewById(R.id.tv_rest_time);
        findViewById(R.id.iv_rest_exit).setOnClickListener(v -> showClosePrompt());
    }

    @Override
    public void initData() {
        tick.run();
    }

    @Override
    public void onBackPressed() {
        showClosePrompt();
    }

    private void showClosePrompt() {
        startActivityForResult(new Intent(this, RestDialogActivity.class), REQUEST_CLOSE);
    }

    @Override
    protected void onDestroy() {
        tvTime.removeCallbacks(tick);
        super.onDestroy();
    }
}
