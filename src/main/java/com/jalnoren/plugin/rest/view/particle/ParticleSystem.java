/*
 * Runs a small animation of six particles that share one bitmap. The constructor adds a
 * ParticleField to the parent view. The size setters must be called before start2, which builds
 * the particles and starts a background thread. That thread updates every particle and requests a
 * redraw about every 30 ms until stop clears the flag, removes the view and empties the list.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem implements Runnable {
    //动态星星
    private List<Particle> particles = new ArrayList<Particle>();
    private ParticleField drawingView; // 绘图层View
    private ViewGroup parentView; // 绘图层的父View
    private Thread thread; // 刷新线程
    private boolean running = true; // 是否不断循环
    private BitmapDrawable drawable;
    private int maxWidth, maxHeight; //运动范围

    private int maxParticleWidth = 0;//粒子宽度的最大范围
    private int minParticleWidth = 0;//粒子宽度的最小范围

    public ParticleSystem(Context context, ViewGroup parentView, BitmapDrawable drawable) {
        this.drawable = drawable;
        this.parentView = parentView;
        drawingView = new ParticleField(context);
        this.parentView.addView(drawingView);
    }

    public ParticleSystem setMaxSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public ParticleSystem setParticleWidthRange(int maxPWidth, int minPWidth) {
        this.maxParticleWidth = maxPWidth;
        this.minParticleWidth = minPWidth;
        return this;
    }

    public void start2() {

        // Desired pixel widths become scale factors of the bitmap. For example, a 120 px wide
        // bitmap with a 60 to 30 px range gives scales of 0.5 and 0.25. Both widths stay 0 unless
        // setParticleWidthRange was called.
        float mMaxScale = (float) maxParticleWidth / drawable.getBitmap().getWidth();
        float mMinScale = (float) minParticleWidth / drawable.getBitmap().getWidth();

        for (int i = 0; i < 6; i++) {
            Particle particle = new Particle(drawable.getBitmap(), maxWidth, maxHeight, mMaxScale, mMinScale);
            particles.add(particle);
        }
        drawingView.setParticles(particles);
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        try {
            while (running) {
                long start = System.currentTimeMillis();
                // Particles move on this thread while ParticleField reads the same list on the UI
                // thread; postInvalidate is the call that may be made from a non-UI thread.
                for (int i = 0; i < particles.size(); i++) {
                    particles.get(i).update();
                }
                drawingView.postInvalidate();

                //每帧至少间隔30毫秒
                long consumingTime = System.currentTimeMillis() - start;
                if (consumingTime < 30) {
                    try {
                        long sleepTime = 30 - consumingTime;
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the loop and the thread.
                        break;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String toString() {
        return "ParticleSystem{" +
                "mParticles=" + particles +
                ", mDrawingView=" + drawingView +
                ", mParentView=" + parentView +
                ", mThread=" + thread +
                ", isCycle=" + running +
                ", mDrawable=" + drawable +
                ", mMaxWidth=" + maxWidth +
                ", mMaxHeight=" + maxHeight +
                ", mMaxParticleWidth=" + maxParticleWidth +
                ", mMinParticleWidth=" + minParticleWidth +
                '}';
    }

    /**
     * 移除绘图层
     */
    private void removeDrawingView() {
        parentView.removeView(drawingView);

        drawingView = null;
        parentView.postInvalidate();
        particles.clear();
    }

    /**
     * Does nothing unless start2 has run. Clearing running makes the loop exit after its current
     * frame, and the view is removed right away.
     */
    public void stop() {
        if (thread != null) {
            running = false;
            thread = null;
            removeDrawingView();
        }
    }

}
