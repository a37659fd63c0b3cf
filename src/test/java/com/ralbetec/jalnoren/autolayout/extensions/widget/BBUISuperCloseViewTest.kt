/*
 * Builds the close view in countdown mode on a 960x540 mdpi landscape screen and checks that the
 * text view shows while the image view is gone, and that a text size of 48 scales to 24 px. It
 * then starts the countdown and pumps the main looper every 20 ms, for at most 5 s, until
 * countdownOverAction has fired. It asserts that the action ran exactly once and that the last
 * text shown was "1".
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.autolayout.extensions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class BBUISuperCloseViewTest {

    @Test
    fun countdownShowsTheSecondsLeftThenCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.bbui_close_type, "countdown")
            .addAttribute(R.attr.bbui_countdown_time, "2")
            .addAttribute(R.attr.bbui_countdown_text_size, "48")
            .build()
        val view = BBUISuperCloseView(activity, attrs)
        activity.setContentView(view)
        val tv = view.findViewById<TextView>(R.id.tv)
        assertEquals(View.VISIBLE, tv.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv).visibility)
        // 48 design units on a screen half the design size
        assertEquals(24f, tv.textSize, 0.01f)

        var closed = 0
        view.countdownOverAction = { closed++ }
        view.startCountTime()
        val end = System.currentTimeMillis() + 5000
        // Robolectric's main looper does not run posted tasks by itself, so each real sleep is
        // followed by idle(). The 5 s cap keeps a countdown that never ends from hanging the test.
        while (closed == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more idle runs anything still queued after the callback, so a second call of the
        // action would show up in the count below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, closed)
        assertEquals("1", tv.text.toString())
    }
}
