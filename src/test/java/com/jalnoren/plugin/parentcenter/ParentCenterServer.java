/*
 * Test helper for the parent center. It starts a MockWebServer, points the base-URL system
 * property at it and clears PCManage's static pcService by reflection. It also hooks RxJava's io
 * scheduler so that every scheduled action is counted until it has run. awaitReplies waits for
 * that count to reach zero and then drains the main looper. start must come before awaitReplies
 * and stop, and stop undoes the hook, the property and the server.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.utils.UrlUtil;

import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockWebServer;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/** The parent-center server for a test: a local MockWebServer behind the base-URL setting, with a new PCManage service. */
public final class ParentCenterServer {
    /** The test's io work that RxJava has taken and not yet run to its end. */
    private static AtomicInteger ioWork = new AtomicInteger();

    private ParentCenterServer() {
    }

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        Field service = PCManage.class.getDeclaredField("pcService");
        service.setAccessible(true);
        // Passing null as the target works because pcService is static; clearing it drops any
        // service an earlier test left there.
        service.set(null, null);
        // A fresh counter per start means actions still running from an earlier test decrement
        // their own counter and cannot pull this test's count below zero.
        AtomicInteger work = new AtomicInteger();
        ioWork = work;
        RxJavaHooks.setOnIOScheduler(io -> counted(io, work));
        return server;
    }

    public static void stop(MockWebServer server) throws IOException {
        // Passing null restores RxJava's default io scheduler.
        RxJavaHooks.setOnIOScheduler(null);
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    /**
     * Waits until the io threads have run the requests to their end (each hands its reply on to the
     * main looper before it ends), then runs the main looper, where the replies are handled.
     */
    public static void awaitReplies() throws InterruptedException {
        // Polls every 20 ms for up to 60 seconds; if work remains after that, the assertion below
        // fails instead of the test hanging.
        for (long end = System.currentTimeMillis() + 60_000; ioWork.get() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals("io work still running", 0, ioWork.get());
        // Idling only after the count is zero means replies posted by the io threads are already
        // queued and get handled here.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The io scheduler, counting each action from being scheduled until it has run. */
    private static Scheduler counted(Scheduler io, AtomicInteger work) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        // Immediate scheduling goes through the delayed overload with zero delay,
                        // so the counting lives in one place.
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        // The count rises when the action is scheduled, not when it starts, so a
                        // queued but not yet started request already keeps awaitReplies waiting.
                        work.incrementAndGet();
                        return worker.schedule(() -> {
                            // The finally block lowers the count even if the action throws, so a
                            // failing request does not leave awaitReplies waiting the full minute.
                            try {
                                action.call();
                            } finally {
                                work.decrementAndGet();
                            }
                        }, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        };
    }
}
