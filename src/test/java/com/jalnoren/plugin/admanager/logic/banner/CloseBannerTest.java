/*
 * Starts CloseBannerActivity under Robolectric and checks its two exits. A touch on the VIP button
 * starts VerifyActivity and no other screen, then finishes the activity. The "close this ad" label
 * sets RESULT_OK and finishes.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.verify.activity.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * "Pay to remove ads": the VIP button goes through the parental gate before any pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseBannerTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Sends a down and an up 50 ms apart at the same point through touch dispatch, so handlers
     * that work on touch events run, not just a click listener.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void vipButton_opensTheParentalGateFirst() {
        CloseBannerActivity activity = Robolectric.buildActivity(CloseBannerActivity.class).setup().get();

        tap(activity.findViewById(R.id.vipLL));

        // The first activity started after the tap must be the parental gate.
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), gate.getComponent().getClassName());
        // A second started activity would be a pay screen opened before the gate, so the queue
        // must now be empty.
        assertNull("no pay screen before the gate", shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeThisAd_answersOkToTheBanner() {
        CloseBannerActivity activity = Robolectric.buildActivity(CloseBannerActivity.class).setup().get();

        TextView closeThisAd = activity.findViewById(R.id.closeBannerTv);
        assertEquals("关闭此广告", closeThisAd.getText().toString());
        closeThisAd.performClick();

        // Closing this single ad reports RESULT_OK to whoever opened the page.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
