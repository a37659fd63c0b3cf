/*
 * Stand-in for com.opensource.svgaplayer.SVGAImageView of the SVGAPlayer library (not served here).
 * It shows an SVGADrawable (a plain shape) and plays the frames of the video item on the main
 * thread at its frame rate, reporting onStep / onRepeat / onFinished as the library does; loops 0
 * plays without end. Playback stops when the view leaves the window.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int loops;
    private int playedLoops;
    private int frame;
    private boolean animating;
    private boolean clearsAfterStop;
    private int generation;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Shows the item; like the library's autoPlay default it starts playing. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
        if (videoItem != null) startAnimation();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    /** Shows the frame; with andPlay playback goes on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        handler.removeCallbacks(tick);
        animating = false;
        generation++;
        if (videoItem == null) return;
        this.frame = Math.max(0, Math.min(frame, videoItem.getFrames() - 1));
        show(this.frame);
        if (andPlay) {
            animating = true;
            playedLoops = 0;
            handler.post(tick);
        }
    }

    public void pauseAnimation() {
        handler.removeCallbacks(tick);
        animating = false;
        generation++;
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(tick);
        animating = false;
        generation++;
        if (clear) setImageDrawable(null);
    }

    private void show(int f) {
        if (getDrawable() instanceof SVGADrawable) ((SVGADrawable) getDrawable()).setCurrentFrame(f);
    }

    private void step() {
        if (!animating || videoItem == null) return;
        int frames = videoItem.getFrames();
        int gen = generation;
        show(frame);
        if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        if (!animating || gen != generation) return; // the callback moved or stopped playback
        if (frame + 1 < frames) {
            frame++;
        } else if (loops <= 0 || ++playedLoops < loops) {
            frame = 0;
            if (callback != null) callback.onRepeat();
        } else {
            animating = false;
            if (callback != null) callback.onFinished();
            return;
        }
        if (animating) handler.postDelayed(tick, 1000L / videoItem.getFPS());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
