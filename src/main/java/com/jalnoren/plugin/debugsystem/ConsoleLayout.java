/*
 * Inflates the console banner showing build type, version name and channel. A quick series of
 * touches on its tag area opens ConsoleActivity from the app's current activity.
 */
package com.jalnoren.plugin.debugsystem;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.base.BaseLayout;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.utils.ToastUtil;

public class ConsoleLayout  extends BaseLayout {


    private TextView  mTvTag,mTvVersion,mTvChannel;
    private  LinearLayout mLinTag;
    private  RelativeLayout mRelTag;
    /**
     * Touches still needed in the current series; each touch that starts a new series resets it to
     * 3.
     */
    private int count;

    /**
     * Start time in milliseconds of the current touch series; the initial 0 makes the very first
     * touch start a series.
     */
    private long time=0;

    public ConsoleLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_console;
    }

    @Override
    public void initView() {
        mRelTag=(RelativeLayout) findViewById(R.id.rel_tag);
        mLinTag=(LinearLayout) findViewById(R.id.lin_tag);
        mTvTag=(TextView)findViewById(R.id.tv_tag);
        mTvVersion=(TextView)findViewById(R.id.tv_version);
        mTvChannel=(TextView)findViewById(R.id.tv_channel);

        // The label and colour follow the DEBUG value in App metadata, not this module's
        // BuildConfig.
        if ( App.get().METADATA.getBoolean("DEBUG")){
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.color_debug);
        }else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.color_release);

        }

        mTvVersion.setText(App.get().versionName);
        mTvChannel.setText(App.get().channel);

        mRelTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {


                    // The window is measured from the first touch of the series, and later touches
                    // do not move it. Example: touches at 0, 300, 600 and 900 ms set count to 3,
                    // then 2, 1 and 0, so the fourth touch starts ConsoleActivity. A touch after
                    // 1200 ms starts over.
                    if((System.currentTimeMillis() - time )>1200){
                        count=3;
                        time=System.currentTimeMillis();
                        ToastUtil.showToastShort("连续点击3次打开调试界面");
                    }else {
                        count--;
                        // Further touches in the same window drive count below zero, so the
                        // activity opens at most once per series.
                        if (count==0) {
                            App.get().curActivity.startActivity(new Intent(App.get().curActivity, ConsoleActivity.class));
                        }
                    }


                }
                // Returning false leaves the touch unconsumed, so the view's normal handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }
}
