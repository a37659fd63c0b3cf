/*
 * Displays a console badge with the build type, version name and channel taken from
 * DebugSystemHelper's custom parameters, coloured by whether it is a debug package. A touch
 * listener on the badge counts quick taps. Once enough taps fall inside a time window, it launches
 * ConsoleActivity as a new task from the application context.
 */
package com.ralbetec.jalnoren.debug.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.R;
import com.ralbetec.jalnoren.debug.core.base.BaseLayout;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;

/**
 * Description:控制台布局
 */

public class ConsoleLayout extends BaseLayout {
    private TextView mTvTag,mTvVersion,mTvChannel;
    private LinearLayout mLinTag;
    private RelativeLayout mRelTag;

    /**
     * Taps still needed inside the current window; the tap that opens the window resets it to 3.
     */
    private int count = 0;
    /**
     * When the current tap window opened; only the opening tap updates it, so the 1200 ms limit
     * counts from that first tap.
     */
    private long time = 0;

    public ConsoleLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.debugsystem_layout_console;
    }

    @Override
    public void initView() {
        mRelTag = findViewById(R.id.rel_tag);
        mLinTag = findViewById(R.id.lin_tag);
        mTvTag = findViewById(R.id.tv_tag);
        mTvVersion = findViewById(R.id.tv_version);
        mTvChannel=findViewById(R.id.tv_channel);
        if (DebugSystemHelper.getCustomParams().isDebugPackage()) {
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.color_debug);
        } else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.color_release);
        }
        mTvVersion.setText(DebugSystemHelper.getCustomParams().getVersionName());
        mTvChannel.setText(DebugSystemHelper.getCustomParams().getChannel());
        mRelTag.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Example: taps at 0, 300, 600 and 900 ms set count to 3, 2, 1 and 0, and the
                    // fourth tap opens the console; a tap after 1200 ms starts over, and extra
                    // taps inside the window push count below zero and launch nothing.
                    if ((System.currentTimeMillis() - time) > 1200) {
                        count = 3;
                        time = System.currentTimeMillis();
                        Toast.makeText(getContext(), "连续点击3次打开调试界面", Toast.LENGTH_SHORT).show();
                    } else {
                        count--;
                        if (count == 0) {
                            Intent intent = new Intent(getActivity(), ConsoleActivity.class);
                            // Started through the application object rather than an Activity,
                            // which requires the new-task flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DebugSystemHelper.getCustomParams().getApp().startActivity(intent);
                        }
                    }
                }
                // Not consuming the event leaves the badge's normal touch handling in place.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Casts the layout's context, so the layout must be built with an Activity context or opening
     * the console throws ClassCastException.
     */
    private Activity getActivity(){
        return (Activity) getContext();
    }
}
