/*
 * Checks that the quantitative table manager uploads counted play sessions to a local
 * MockWebServer and removes sessions from the game-time file as the reply allows. setUp clears the
 * table cache and the game-time and other-score files. It then seeds three sessions keyed by start
 * time: a 20 s course session, a 100 s course session and a 100 s non-course one. tearDown clears
 * the user and the sessions so later tests start empty.
 */
package com.jalnoren.plugin.parentcenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.bean.GameTime;
import com.jalnoren.plugin.parentcenter.file.CacheFile;
import com.jalnoren.plugin.parentcenter.file.GameTimeFile;
import com.jalnoren.plugin.parentcenter.file.OtherScoreFile;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The quantitative table: play sessions counted per subject and sent to the parent-center server. */
@RunWith(RobolectricTestRunner.class)
public class QuantitativeTableTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ParentCenterServer.start();
        AccountTestEnv.start();
        // An empty user bean is set so an account is present while uploading.
        AccountRepository.INSTANCE.setUserInfo(new UserInfoBean());
        CacheFile.INSTANCE.setQuantitativeTable(null);
        GameTimeFile.INSTANCE.setGameTime(null);
        OtherScoreFile.INSTANCE.saveOtherScores(null);
        Map<Long, GameTime> times = new LinkedHashMap<>();
        // A LinkedHashMap keeps the sessions in start-time order: 1000, 2000, 3000.
        times.put(1000L, session(1000L, 20, "1", "game.short"));
        times.put(2000L, session(2000L, 100, "1", "game.math"));
        times.put(3000L, session(3000L, 100, "0", "game.other"));
        GameTimeFile.INSTANCE.saveGameTimes(times);
    }

    @After
    public void tearDown() throws Exception {
        AccountRepository.INSTANCE.setUserInfo(null);
        GameTimeFile.INSTANCE.saveGameTimes(null);
        ParentCenterServer.stop(server);
    }

    /**
     * Builds a type-2 session; inCourse "1" marks it as belonging to a course and "0" as not.
     */
    private static GameTime session(long start, long seconds, String inCourse, String app) {
        GameTime time = new GameTime();
        time.startTime = start;
        time.appKey = app;
        time.appName = app;
        time.totalTime = seconds;
        time.type = "2";
        time.is_belongcourse = inCourse;
        return time;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void countedSessionsAreSentAndRemovedOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\"}"));
        QuantitativeTableManager.INSTANCE.uploadQuantitativeTableData(false);
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/Course/subCounrseInfo", request.getPath());
        // The body is form-encoded, so it is decoded before searching for the JSON fragments.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // The 100 s course session appears under subject_2 as one session of 100 s.
        assertTrue(body, body.contains("\"subject_2\":{") && body.contains("\"num\":\"1\",\"time\":\"100\""));
        // No subject_1 entry appears, so neither the 20 s session nor the non-course one is
        // reported.
        assertTrue("only the math session is sent", !body.contains("subject_1"));
        // After a status-1 reply all three sessions are gone from the file.
        waitFor(() -> GameTimeFile.INSTANCE.getGameTimes().isEmpty());
        assertTrue(GameTimeFile.INSTANCE.getGameTimes().isEmpty());
        // The non-course session is moved to the other-score file under its package name.
        assertEquals("game.other", OtherScoreFile.INSTANCE.loadOtherScores().get(0).packName);
    }

    @Test
    public void aFailedUploadKeepsTheCountedSession() throws Exception {
        // A status-0 reply lets the test check which removals do not depend on success.
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\"}"));
        QuantitativeTableManager.INSTANCE.uploadQuantitativeTableData(false);
        server.takeRequest(60, TimeUnit.SECONDS);
        ParentCenterServer.awaitReplies();
        assertEquals("short and non-course sessions go at once, the counted one stays",
                java.util.Set.of(2000L), GameTimeFile.INSTANCE.getGameTimes().keySet());
    }
}
