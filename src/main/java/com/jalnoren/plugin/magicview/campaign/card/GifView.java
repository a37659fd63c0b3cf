/*
 * Draws a decoded Movie scaled to the view's size and picks the frame from the time since the
 * first draw after setMovie. While the view is visible and the movie has a duration, each draw
 * schedules the next one 100 ms later, so an animation keeps playing and a still image is drawn
 * once.
 */
package com.jalnoren.plugin.magicview.campaign.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * The campaign card: a view that plays a GIF (android.graphics.Movie) or shows its background.
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovie(InputStream stream) {
        movie = Movie.decodeStream(stream);
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // && binds tighter than ||, so this returns only when there is no movie, or when both its
        // duration and its width are not positive.
        if (movie == null || movie.duration() <= 0 && movie.width() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Example: 2500 ms after the start, a 1000 ms movie draws its frame at 500 ms; a zero
        // duration falls back to 1000.
        movie.setTime((int) ((now - movieStart) % duration));
        float sx = getWidth() / (float) Math.max(1, movie.width());
        float sy = getHeight() / (float) Math.max(1, movie.height());
        canvas.save();
        canvas.scale(sx, sy);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE && movie.duration() > 0) {
            postInvalidateDelayed(100);
        }
    }
}
