/*
 * Inflates a loading view and an error view into two FrameLayouts supplied by the caller, keeps
 * references to their child views, starts the loading icon's frame animation and routes taps on
 * the retry text to the caller's listener. showLoadingAndError must run before setRandomText,
 * because loadingText stays null until then. The onRetry, onLoadingHidden and onErrorShown
 * callbacks do nothing here.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.GlobalView;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.common.AppConstants;

import java.util.Random;

public class BaseGlobalViewImpl implements GlobalView {

    private Activity activity;

    public BaseGlobalViewImpl(Activity activity) {
        this.activity = activity;
    }


    /**
     * These views stay null until showLoadingAndError finds them in the inflated layouts.
     */
    private ImageView loadingIcon;
    private TextView loadingText;
    private AnimationDrawable loadingAnimation;

    private TextView tryAgainText;
    private TextView solutionText;

    @Override
    public void setRandomText() {
        Random random = new Random();
        loadingText.setText(AppConstants.parentingSlogans[random.nextInt(AppConstants.parentingSlogans.length - 1)]);
    }

    @Override
    public void showLoadingAndError(FrameLayout loadingLayout, FrameLayout errorLayout, View.OnClickListener listener) {
        //加载全局加载和全局错误视图
        activity.getLayoutInflater().inflate(R.layout.view_globalloading, loadingLayout);
        // Passing each layout as root attaches the inflated views to it, so the findViewById calls
        // below search inside loadingLayout and errorLayout.
        activity.getLayoutInflater().inflate(R.layout.view_globalerror, errorLayout);

        //loading
        loadingIcon = loadingLayout.findViewById(R.id.iv_loading);
        loadingText = loadingLayout.findViewById(R.id.text_globalLoading);

        //error
        tryAgainText = errorLayout.findViewById(R.id.tv_tryagain);
        solutionText = errorLayout.findViewById(R.id.tv_solution);


        //播放加载动画
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        // Starting is posted to the icon's message queue, so it runs after this method returns
        // rather than while the views are still being set up.
        loadingIcon.post(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        });

        //设置点击重试
        tryAgainText.setOnClickListener(listener);

        //设置添加下划线
        solutionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //设置查看解决路径点击
        solutionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO 待定
            }
        });

    }

    @Override
    public void onRetry() {

    }


    @Override
    public void onLoadingHidden() {

    }

    @Override
    public void onErrorShown(int errorStatus, String errorMsg) {

    }


}
