/*
 * Checks that PluginVideoView.createCacheFrame, run with no boot video, calls its callback exactly
 * once and leaves CacheFrameManager with no cached bitmap. The test steps Robolectric's paused
 * main looper by hand until the callback fires, then runs it four seconds more so that a late
 * second call would also be counted.
 */
package com.jalnoren.plugin.videoview.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.plugin.videoview.PluginVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CacheFrameManagerTest {

    @Test
    public void withoutABootVideoTheSplashIsToldOnceAndNoFrameIsCached() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        new PluginVideoView(RuntimeEnvironment.getApplication()).createCacheFrame(() -> {
            calls.incrementAndGet();
            done.countDown();
        });
        // Each pass runs 100 ms of main-looper time and then waits 20 ms on the latch, since the
        // callback may come after posted work. The loop gives up after 60 s of real time, which
        // leaves the count at 0 and fails the assertion.
        for (long end = System.currentTimeMillis() + 60_000; done.getCount() > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            done.await(20, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, calls.get());
        assertNull(CacheFrameManager.getInstance().getCacheBitmap());
    }
}
