/*
 * Starts the app to Main with the agreement and permission flags preset, then opens
 * OneKeyLoginActivity from Main with a ready phone-info JSON. Events are recorded through the
 * IShanyanLoginListener on ShanyanLoginCallback. Views are hit with real touch events at their
 * centres, so layout and touch handling are exercised. After the page reports a result,
 * driver.follow must bring Main back to the top.
 */
package com.ralbetec.jalnoren.account.shanyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener;
import com.ralbetec.jalnoren.account.shanyan.R;
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-tap page as the one-tap SDK opens it from the running game (the carrier stand-in has no
 * phone number to look up, so the page is opened with one, as ShanyanLoginImpl.autoLogin does),
 * tapped where its views show.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {
    /**
     * Page input: the masked number that tv_phone must show, the carrier and the carrier's
     * protocol name and url.
     */
    private static final String INFO = "{\"number\":\"138****0000\",\"telecom\":\"CMCC\",\"protocolName\":\"中国移动认证服务条款\",\"protocolUrl\":\"http://127.0.0.1/p\"}";
    private final List<String> events = new ArrayList<>();
    private StartDriver driver;

    @Before
    public void setUp() {
        SpUtil.putBoolean("privacy_agreement", true);
        ApkUtil.saveIsRequestedPermission();
        driver = new StartDriver();
        driver.start(StartDriver.launcherIntent());
        // Each callback adds one line to events, so the tests can assert both which callbacks
        // fired and how many.
        ShanyanLoginCallback.INSTANCE.setLinstener(new IShanyanLoginListener() {
            @Override public void succeed(String token) { events.add("succeed " + token); }
            @Override public void fail(String msg) { events.add("fail " + msg); }
            @Override public void error(String msg) { events.add("error " + msg); }
            @Override public void swith() { events.add("switch"); }
            @Override public void cancel() { events.add("cancel"); }
        });
    }

    private Activity open(int style) {
        OneKeyLoginActivity.Companion.toActivity(App.get().mainActivity, style, INFO);
        // follow lets the driver carry out the start that toActivity asked for, so the page
        // becomes the top activity.
        driver.follow();
        Activity page = driver.top();
        assertTrue(String.join("\n", driver.log), page instanceof OneKeyLoginActivity);
        return page;
    }

    /** A finger's tap on the middle of the view, as the window hands it down. */
    private static void tap(Activity page, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = page.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnTheAgreeBoxTicksItAndLoginThenReportsCarrierFailure() {
        Activity page = open(1);
        assertEquals("138****0000", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());

        // Before the box is ticked, login must report nothing and leave the page open.
        page.findViewById(R.id.tv_login).performClick();
        assertTrue(events.isEmpty());
        assertFalse(page.isFinishing());

        ImageView agree = page.findViewById(R.id.iv_agree);
        tap(page, agree);
        // Ticking is checked through the resource the image drawable was created from.
        assertEquals(R.mipmap.plugin_shanyan_pc_selected, shadowOf(agree.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.tv_login).performClick();
        // Once ticked, login reports exactly one callback, a failure, because no carrier lookup
        // can succeed here.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("fail"));
        driver.follow();
        assertTrue(driver.top() == App.get().mainActivity);
    }

    @Test
    public void tapOnTheCloseCrossOfThePayStyleCancelsAndCloses() {
        // Style 3 is the pay style, whose close cross must report only cancel and end the page.
        Activity page = open(3);
        tap(page, page.findViewById(R.id.rl_close));
        assertEquals("[cancel]", events.toString());
        driver.follow();
        assertTrue(driver.top() == App.get().mainActivity);
    }
}
