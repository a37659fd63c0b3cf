/*
 * A plain View that paints whatever particle list it was given. It holds a reference to that list
 * and does not copy it, so another thread can change the particles and only needs to request a
 * redraw.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ParticleField extends View {
    private List<Particle> particles; // 星星

    public ParticleField(Context context) {
        super(context);
    }

    public ParticleField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles != null) {
            // Locks the list object while iterating, so code elsewhere that also synchronizes on
            // this same list cannot resize it mid-draw.
            synchronized (particles) {
                for (int i = 0; i < particles.size(); i++) {
                    particles.get(i).draw(canvas);
                }
            }
        }
    }

    public void setParticles(List<Particle> particles) {
        this.particles = particles;
        postInvalidate();
    }
}
