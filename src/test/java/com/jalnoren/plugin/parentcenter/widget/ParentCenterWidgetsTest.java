/*
 * Renders two parent-center widgets under Robolectric. RotateRoundRectView is drawn into a bitmap
 * with native graphics and scanned for dark pixels. CourseCardView is laid out inside an activity
 * so its width can be compared with its inner card.
 */
package com.jalnoren.plugin.parentcenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.widget.course.CourseCardView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The parent center's rotated label and course card. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterWidgetsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRectangleLeavesItsTextReadable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RotateRoundRectView view = new RotateRoundRectView(activity);
        view.setText("WWW");
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        view.setGravity(Gravity.CENTER);
        // An exact 100×40 px spec gives the bitmap a known size.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as dark when it is mostly opaque (alpha above 128) and its red is
                // below 128. Black text meets this and a white fill does not.
                if (Color.alpha(pixel) > 128 && Color.red(pixel) < 128) {
                    dark++;
                }
            }
        }
        assertTrue("black text on the white rectangle", dark > 0);
    }

    @Test
    public void aCourseCardIsTenWiderThanItsCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CourseCardView card = new CourseCardView(activity);
        activity.setContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling for a second runs the layout passes, so both widths are set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The outer width must be the inner card's plus 10 px; an inner card of 300 gives 310.
        assertEquals(card.findViewById(R.id.rel_card).getWidth() + 10, card.getWidth());
    }
}
