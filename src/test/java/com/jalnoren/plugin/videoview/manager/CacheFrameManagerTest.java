package com.jalnoren.plugin.videoview.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.videoview.PluginVideoView;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CacheFrameManagerTest {

    @Test
    public void withoutABootVideoTheSplashIsToldOnceAndNoFrameIsCached() throws Exception {
        assertTrue(PluginUtil.getPlugin(AppModuleName.VideoView) instanceof PluginVideoView);
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        VideoViewPao.createCacheFrame(() -> {
            calls.incrementAndGet();
            done.countDown();
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            done.await(20, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, calls.get());
        assertNull(CacheFrameManager.getInstance().getCacheBitmap());
    }
}
