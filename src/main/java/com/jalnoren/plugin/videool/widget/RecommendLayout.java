/*
 * Overlay that shows a recommended app's icon loaded from a local file and, once started, pulses
 * the icon with a short scale animation every ten seconds. Views are inflated in an instance
 * initializer, and the container's left margin is adjusted using the screen's notch size. start,
 * stop and release drive a repeating handler task, and release also drops the task so the next
 * start builds a new one.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * 推荐APP布局
 *
 */

public class RecommendLayout extends RelativeLayout {

    private ImageView background;
    private ImageView appIcon;
    private ImageView tagIcon;
    private RelativeLayout container;
    private RecommendAppTask appTask;

    {
        // An instance initializer runs after the super constructor in every constructor, so
        // getContext is ready and none of the three constructors needs its own call.
        initViews();
    }

    public RecommendLayout(Context context) {
        super(context);
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend, this, true);
        container = (RelativeLayout) findViewById(R.id.rel_video_recommend);
        background = (ImageView) findViewById(R.id.iv_recommend_bg);
        appIcon = (ImageView) findViewById(R.id.iv_video_recommend_app);
        tagIcon = (ImageView) findViewById(R.id.iv_video_recommend_app_tag);
        // Left margin is adjusted by the notch size of the screen
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        int notchSize = layoutParams.leftMargin + NotchScreenUtil.getNotchSize(getContext());
        // A positive sum sets the left margin to 0, while zero or below is used as is; for
        // example, a margin of -20 with no notch stays -20.
        layoutParams.setMargins(notchSize > 0 ? 0 : notchSize, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        container.setLayoutParams(layoutParams);
    }

    /**
     * 显示图片
     *
     * @param filePath 图片路径
     */
    public void showImageFromPath(String filePath) {


        ImageLoaderManager.getInstance().loadImage(appIcon, "file://" + filePath);
        container.setVisibility(VISIBLE);
    }

    public void setRecommendClick(View.OnClickListener listener) {
        if (appIcon != null) {
            appIcon.setOnClickListener(listener);
        }
    }

    public void setTagImage(int resId) {
        // Zero is ignored, leaving the current tag image in place.
        if (resId != 0) {
            tagIcon.setImageResource(resId);
        }
    }

    /**
     * 开始任务
     */
    public void start() {
        if (appTask == null) appTask = new RecommendAppTask();
        appTask.start();
    }

    /**
     * 释放任务
     */
    public void release() {
        stop();
        appTask = null;
    }

    /**
     * 暂停任务
     */
    public void stop() {
        if (appTask != null) {
            appTask.stop();
        }
    }


    private class RecommendAppTask extends Handler implements Runnable {

        ScaleAnimation pulseAnimation;

        public void start() {
            stop();
            if (pulseAnimation == null) {
                // Scales to 105 percent around the horizontal centre and bottom edge. 100 ms with
                // two repeats gives three pulses, about 300 ms in all, and the animation is built
                // once and reused by later starts.
                pulseAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f,
                                                    Animation.RELATIVE_TO_SELF, 1f);
                pulseAnimation.setDuration(100);
                pulseAnimation.setRepeatCount(2);
            }
            post(this);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Reposts before animating, so the next pulse is queued ten seconds ahead even when
            // the icon is missing.
            postDelayed(this, 10 * 1000L);

            if (appIcon != null) appIcon.startAnimation(pulseAnimation);
        }
    }
}
