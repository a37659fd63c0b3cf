/*
 * Checks how AutoRoundImageView turns its attributes into the corner radius of its outline on a
 * 960x540 mdpi screen, half the 1920x1080 design size. radius() creates the view in a fresh
 * activity, lays it out and asks its outline provider for an Outline, then returns that outline's
 * radius.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Outline;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AutoLayoutTest {

    private float radius(AttributeSet attrs) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoRoundImageView view = new AutoRoundImageView(activity, attrs);
        // The view is laid out first so the outline provider works from a 200x100 box rather than
        // a zero size.
        view.layout(0, 0, 200, 100);
        Outline outline = new Outline();
        view.getOutlineProvider().getOutline(view, outline);
        return outline.getRadius();
    }

    @Test
    public void designUnitsScaleToTheRealScreen() {
        // A 960 x 540 px screen is half the 1920 x 1080 design: 40 units are 20 px, times the
        // auto_scale_all multiplier 1.5 gives 30 px.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.round_all, "40")
                .addAttribute(R.attr.auto_scale_all, "1.5")
                .build();
        assertEquals(30f, radius(attrs), 0.01f);
    }

    @Test
    public void aDimenRadiusIsNotScaled() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.round_all_dimen, "12px")
                .addAttribute(R.attr.round_all, "40")
                .build();
        assertEquals(12f, radius(attrs), 0.01f);
    }
}
