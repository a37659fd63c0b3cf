// Stand-in for the Baidu Mobads SDK content-unit video view (com.baidu.mobads.sdk.api.CpuVideoView):
// not served by any registry. Holds the fields and methods that the first-commit helpers beside it
// (AutoPlayTask, PlayPauseClickListener, ProgressUpdateTask, SeekBarListener, TouchBlockListener,
// HidePlayImageTask, CoverLoadCallback) use, and wires those helpers to its child views.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

public class CpuVideoView extends RelativeLayout {
    VideoView mVideoView;
    ImageView mCoverImg;
    ImageView mPlayImg;
    SeekBar mSeekBar;
    TextView mCurtimeTv;
    TextView mDurationTv;
    IBasicCPUData mCPUData;
    int mCurrentPosition;
    /** 0: no choice yet, 1: started by the user, 2: paused by the user. */
    int mPlayStatusByUser;
    boolean mHasWindowFocus;
    private final Runnable progressTask = new ProgressUpdateTask(this);
    private final Runnable autoPlayTask = new AutoPlayTask(this);

    public CpuVideoView(Context context, IBasicCPUData data) {
        super(context);
        mCPUData = data;
        mVideoView = new VideoView(context);
        mCoverImg = new ImageView(context);
        mPlayImg = new ImageView(context);
        mSeekBar = new SeekBar(context);
        mCurtimeTv = new TextView(context);
        mDurationTv = new TextView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mCoverImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams playParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playParams.addRule(CENTER_IN_PARENT);
        addView(mPlayImg, playParams);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(mCurtimeTv);
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mDurationTv);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
        mPlayImg.setOnClickListener(new PlayPauseClickListener(this));
        mSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        setOnTouchListener(new TouchBlockListener(this));
    }

    /** Whether this view is on screen, so auto-play may run. */
    boolean monitor() {
        return isShown() && getGlobalVisibleRect(new Rect());
    }

    void play() {
        mVideoView.start();
        removeCallbacks(progressTask);
        post(progressTask);
        postDelayed(new HidePlayImageTask(this), 200);
    }

    public void pause() {
        mVideoView.pause();
        removeCallbacks(progressTask);
    }

    Bitmap string2bitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mHasWindowFocus = hasWindowFocus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
