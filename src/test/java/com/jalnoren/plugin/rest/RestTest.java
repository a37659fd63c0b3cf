/*
 * Runs the rest plugin end to end under Robolectric. A MockWebServer is installed as the base
 * address through a system property; it serves the eye-exercise video list and a 2048-byte video
 * body, and every other path gets a 404. Each test writes the rest start time into SpUtil and the
 * keychain, then asks RestPao for the rest screen. It builds each started activity by hand and
 * advances the main looper so posted work and timers run. setUp must run first so the SDKs are
 * initialised and the address is set; tearDown clears the address and stops the server.
 */
package com.jalnoren.plugin.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.C;
import com.jalnoren.plugin.rest.activity.EyeActivity;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.rest.manager.EyeExercisesVideoManager;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugin.rest.manager.RestStorySoundManager;
import com.jalnoren.plugin.rest.util.FileUtils;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.widgets.BBVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

@RunWith(RobolectricTestRunner.class)
public class RestTest {
    private MockWebServer server;
    /** The video's address, taken once: a request that asks the server for it while it shuts down waits for its lock. */
    private volatile String eyeUrl;

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // Every data source reports a 1000 ms duration and a zero preparation delay, so media
        // players built during the test prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new MockWebServer();
        // Answers by path alone, so the order in which the app sends its requests does not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The list holds one entry, and the first test expects the downloaded file to be
                // named after its update_time, giving 1700000000.mp4.
                if (request.getPath().endsWith("Rest/getEyeExercisesVideo")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"video_url\":\""
                            + eyeUrl + "\",\"update_time\":\"1700000000\"}]}");
                }
                // An exact match on the video path returns 2048 zero bytes; the first test checks
                // the saved file has that length.
                if (request.getPath().equals("/res/eye.mp4")) {
                    return new MockResponse().setBody(new Buffer().write(new byte[2048]));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set only after start, when the port is known; dispatch reads it on the server's own
        // thread.
        eyeUrl = server.url("/res/eye.mp4").toString();
        // The base address is the server root and ends with a slash, so API paths resolve under
        // it.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before shutdown so a later test never picks up the address of a stopped server.
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    /**
     * Writes the same epoch-seconds value under three keys: REST_START in SpUtil and in the
     * keychain, and EYE_REST_START in the keychain. Passing now marks a rest in progress; passing
     * now minus 86400 puts the start a day back.
     */
    private static void startRest(long start) {
        SpUtil.putString(C.Keychain.REST_START, start + "");
        PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.REST_START, start + "");
        PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.EYE_REST_START, start + "");
    }

    /**
     * RestPao.showRest only issues an intent. The test reads it from the application shadow,
     * checks its target, and runs RestActivity through its full lifecycle with that intent.
     */
    private static RestActivity openRest() {
        RestPao.showRest();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RestActivity.class, intent).setup().get();
    }

    @Test
    public void eyeRestPlaysTheDownloadedEyeVideoThenTheRestEndsBackToTheGame() throws Exception {
        // The download finishes off the main thread. The loop polls for up to 60 s, sleeping 30 ms
        // and idling the main looper each turn so callbacks posted there can run, and it stops
        // once the path is non-empty.
        EyeExercisesVideoManager.INSTANCE.requestVideoData();
        File video = new File(FileUtils.getEyeVideoDir() + "1700000000.mp4");
        for (long end = System.currentTimeMillis() + 60_000;
             EyeExercisesVideoManager.INSTANCE.getVideoPath().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(video.getAbsolutePath(), EyeExercisesVideoManager.INSTANCE.getVideoPath());
        assertEquals(2048, video.length());

        // Once the video is on disk, a rest that starts now should open the eye page straight
        // away.
        startRest(System.currentTimeMillis() / 1000);
        RestActivity rest = openRest();
        // The eye page receives the downloaded file's absolute path as the "videoPath" extra.
        Intent eye = shadowOf(rest).getNextStartedActivity();
        assertEquals(EyeActivity.class.getName(), eye.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), eye.getStringExtra("videoPath"));

        // the video plays to its end: the eye page closes by itself
        EyeActivity eyeActivity = Robolectric.buildActivity(EyeActivity.class, eye).setup().get();
        BBVideoView videoView = eyeActivity.findViewById(com.jalnoren.plugin.rest.R.id.video_eye);
        // The completion listener is called directly with a null player, standing in for playback
        // reaching its end.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(eyeActivity.isFinishing());

        // the rest time is over: the rest screen goes, the game is back
        assertFalse(rest.isFinishing());
        // Moving the start a day back ends the rest; the test expects the rest screen to notice
        // within one second of looper time and finish.
        startRest(System.currentTimeMillis() / 1000 - 24 * 3600);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(rest.isFinishing());
    }

    @Test
    public void eyeRestWithoutItsVideoHasTheMascotTalk() {
        startRest(System.currentTimeMillis() / 1000);
        RestActivity rest = openRest();
        // No video has been downloaded in this test, so the rest screen starts no eye page.
        assertEquals(null, shadowOf(rest).getNextStartedActivity());
        // 100 ms of looper time lets the posted work show the mascot view.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, rest.findViewById(com.jalnoren.plugin.rest.R.id.rel_rest_qiqi).getVisibility());
    }

    @Test
    public void firstRestOfAPeriodTellsTheNextDownloadedStory() throws Exception {
        // The recommend list holds stories 6 and 7; audio files are named id_update_time, so story
        // 7 with update time "1" is 7_1.mp3.
        SpUtil.putString("rest_story_state", "1");
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        KeyChainUtil.get().setKeyChain("REST_RECOMMEND_STORY_DATA", "{\"age\":\"3\",\"recommend\":["
                + "{\"id\":6,\"update_time\":\"1\"},{\"id\":7,\"update_time\":\"1\"}]}");
        // only story 7 is downloaded
        File story = new File(RecommendStoryManager.INSTANCE.getAudioDir() + "7_1.mp3");
        story.getParentFile().mkdirs();
        story.createNewFile();

        // The first-rest call is made before any start time is written.
        RestPao.firstToRest();
        startRest(System.currentTimeMillis() / 1000);
        // Moves the eye-rest start to one second after the epoch, so only REST_START marks a
        // current rest; the test then expects a story rather than the eye page.
        PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.EYE_REST_START, "1");
        openRest();
        assertTrue(RestStorySoundManager.INSTANCE.isStoryPlaying());
        // After the story starts, the stored audio index is expected to read "2".
        assertEquals("2", KeyChainUtil.get().getKeyChain("REST_STORY_AUDIO_INDEX", "0"));
    }
}
