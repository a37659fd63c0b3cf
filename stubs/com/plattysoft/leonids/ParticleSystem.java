/*
 * Stand-in for com.plattysoft.leonids.ParticleSystem of the Leonids particle library (not served
 * here). No particles fly: emit() shows one still copy of the particle drawable at the emitter point
 * in the parent view, removed when the system is cancelled or its time is over; the motion settings
 * are kept and not used.
 */
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ParticleSystem {
    private final ViewGroup parent;
    private final Drawable drawable;
    private final long timeToLive;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView shown;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public ParticleSystem(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    /**
     * The ranges are ignored, while Leonids applies them to each particle it emits.
     */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setFadeOut(long millis) {
        return this;
    }

    /** Emits from the point (screen coordinates) for emittingTime ms. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        cancel();
        if (parent == null || drawable == null) return;
        int[] origin = new int[2];
        parent.getLocationOnScreen(origin);
        shown = new ImageView(parent.getContext());
        shown.setImageDrawable(drawable);
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        parent.addView(shown, new ViewGroup.LayoutParams(w, h));
        shown.setX(emitterX - origin[0] - w / 2f);
        shown.setY(emitterY - origin[1] - h / 2f);
        handler.postDelayed(end, emittingTime + timeToLive);
    }

    /**
     * This is empty here, while Leonids stops new particles and lets the live ones run out, so
     * this stub keeps the still image until its timer or cancel().
     */
    public void stopEmitting() {
    }

    public void cancel() {
        handler.removeCallbacks(end);
        if (shown != null && parent != null) parent.removeView(shown);
        shown = null;
    }
}
