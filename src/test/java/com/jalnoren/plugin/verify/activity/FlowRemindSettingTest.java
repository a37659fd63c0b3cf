/*
 * Checks that the mobile-data reminder setting screen ignores the back key, and that its first
 * button finishes the screen with RESULT_FIRST_USER and the IS_NEED_FLOW_VERIFY extra set to
 * false.
 */
package com.jalnoren.plugin.verify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.plugin.verify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The mobile-data reminder setting: each button returns its choice; back does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowRemindSettingTest {

    @Test
    public void buttonsReturnTheChoiceAndBackIsIgnored() {
        FlowRemindSettingActivity page = Robolectric.buildActivity(FlowRemindSettingActivity.class).setup().get();
        // Back is pressed before any choice, and the page must stay.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        page.findViewById(R.id.firstNeedVerifyTv).performClick();
        // Advancing the main looper by 600 ms lets a delayed finish run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(page).getResultCode());
        // The default is true, so an absent extra also fails the check.
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra("IS_NEED_FLOW_VERIFY", true));
    }
}
