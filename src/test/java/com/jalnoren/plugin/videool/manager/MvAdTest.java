/*
 * Runs the online video screen against a MockWebServer and checks the patch ads for own-ad place
 * "16". The server answers the ad switch, the ad list, the ad zip, the video list and the video
 * info. setUp builds a zip with a pre-roll picture and a pause picture, points UrlUtil's base URL
 * at the server, clears the CacheManager and MvAdDataManager singletons by reflection and reports
 * Wi-Fi. tearDown destroys the screen, deletes the unpacked ad folders and clears the ad singleton
 * again. The tests reach the page's private player by reflection and put in one whose isPlaying
 * returns true, so that a click on the play button acts as a pause.
 */
package com.jalnoren.plugin.videool.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.plugin.videool.widget.AdPauseLayout;
import com.jalnoren.plugin.videool.widget.AdPrepareLayout;
import com.jalnoren.plugin.videool.widget.RecommendLayout;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The online video screen's patch ads (own-ad place "16"): the ad server's list, its zip fetched by
 * the download plugin and unpacked by the own-ad system, the pre-roll before the first video and the
 * pause ad on pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MvAdTest {
    /**
     * One server per test instance; each request is answered by the dispatcher set in setUp.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so tearDown can pause, stop and destroy the screen; it stays null in a test that never
     * opens it.
     */
    private ActivityController<IqiyiVideoActivity> controller;
    /** The server's address, taken once: a request that asks the server for it while it shuts down waits for its lock. */
    private volatile String base;

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // Matches the zh-rCN resource qualifier for any code that reads Locale.getDefault() rather
        // than the configuration.
        Locale.setDefault(Locale.CHINA);
        // Built once before the server starts, so every zip request gets the same bytes.
        final byte[] zip = adZip();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is read for every request, because the ad-list route is chosen by the
                // form field ad_type=16 and not by the path alone.
                String body = request.getBody().readUtf8();
                if (path.endsWith("get_ad_switch")) {
                    // The switch answer turns paster on with "1"; the other sections are present
                    // but empty.
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"ad\":{\"paster\":\"1\"},\"media\":{},"
                            + "\"thirdAd\":{},\"pay\":{},\"inspire\":{}}}");
                }
                // An ad-list request for any other ad_type falls through to the status "0" answer
                // at the end.
                if (path.endsWith("get_ad_list") && body.contains("ad_type=16")) {
                    // showApps is the app's own package name and adZip points back at this server
                    // through base; dispatch only runs on requests, after base has been set below.
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"ad\":[{\"id\":\"916\",\"ident\":\"mv1\","
                            + "\"adType\":\"ad\",\"openType\":\"1\",\"showApps\":\"" + App.get().packName + "\","
                            + "\"regionCountry\":\"中国\",\"appName\":\"Shop\",\"appKey\":\"com.other.mv\",\"showNum\":\"-1\","
                            + "\"dlNetType\":\"2\",\"userType\":\"0\",\"updateTime\":\"1\",\"showMark\":\"1\","
                            + "\"adZip\":\"" + base + "mv1.zip\",\"mvMaterialList\":["
                            + "{\"position\":\"1\",\"fileName\":\"pre.png\",\"duration\":\"2\",\"openType\":\"1\",\"appKey\":\"com.other.mv\"},"
                            + "{\"position\":\"2\",\"fileName\":\"pause.png\",\"openType\":\"1\",\"appKey\":\"com.other.mv\"}]}],"
                            + "\"common\":[],\"specage\":[]}}");
                }
                if (path.endsWith("mv1.zip")) {
                    // The zip goes out as raw binary bytes in an okio Buffer, not as text.
                    return new MockResponse().setBody(new Buffer().write(zip));
                }
                if (path.endsWith("get_video_list")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"video_id\":\"v1\",\"video_name\":\"One\",\"standby_url\":\"" + base + "s/v1.mp4\"}]}");
                }
                if (path.endsWith("get_video_info")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"ali_url\":\"" + base + "a/v1.mp4\"}}");
                }
                // Every path not matched above, including the video files the player asks for,
                // gets this body.
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        server.start();
        // url("/") ends in a slash, so names such as "mv1.zip" or "s/v1.mp4" are appended
        // directly.
        base = server.url("/").toString();
        // Points UrlUtil's base-URL property at this server; tearDown clears it.
        System.setProperty(UrlUtil.BASE_URL_KEY, base);
        // A null static instance drops the video cache an earlier test left behind.
        Field cache = CacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        // Also drops any MV ad data held by the shared MvAdDataManager from earlier tests.
        Field ads = MvAdDataManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        // The screen is destroyed and the looper drained first, so no queued work touches the
        // files or singletons cleared below.
        if (controller != null) {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the own-ad system's files outlive the test (static paths): remove the ad's folder and
        // the shared MV ad data, so later tests have no MV ad
        for (File dir : found("pre_paster")) {
            BBFileUtil.removeDirectory(dir.getParent());
        }
        Field ads = MvAdDataManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    @Test
    public void preRollShowsThenTheVideoPlays_pauseShowsThePauseAd() throws Exception {
        // Starts the ad fetch; nothing below works until the zip built in setUp has been written
        // under one of the storage roots.
        AdManager.getInstance().init();
        // the own-ad system keeps the list and its zip, fetched by the download plugin, unpacked
        waitFor(() -> unpacked("pause.png"));
        // The stored data for place "16" must name the pre-roll file from the list.
        assertTrue(BBAdSystemPao.getADData("16").contains("pre.png"));

        IqiyiVideoActivity page = openVideoPage();
        ViewGroup root = page.findViewById(R.id.rl_video_root);
        waitFor(() -> find(root, AdPrepareLayout.class) != null);
        // playing reads the player's uri, which must stay null while the pre-roll shows.
        assertNull("the video waits for the pre-roll", playing(page));

        // Moves the main looper's clock 4 s ahead, past the pre-roll's listed duration of 2; after
        // that the video's address must be set and the pre-roll removed from the root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> playing(page) != null);
        assertNull(find(root, AdPrepareLayout.class));

        // the user pauses the playing video: the pause ad shows; playing again hides it
        ExoPlayControl player = setPlayer(page, new ExoPlayControl(page, page) {
            @Override
            public boolean isPlaying() {
                return true;
            }
        });
        View play = page.findViewById(R.id.iv_play);
        play.performClick();
        AdPauseLayout pause = find(root, AdPauseLayout.class);
        assertNotNull(pause);
        assertEquals(View.VISIBLE, pause.getVisibility());
        // Puts the page's own player back and keeps the always-playing one in playingPlayer; with
        // it in place, the next click is expected to hide the pause ad.
        ExoPlayControl playingPlayer = setPlayer(page, player);
        play.performClick();
        assertEquals(View.GONE, pause.getVisibility());

        // the pause material changes: the next pause shows its picture
        File picture = new File(page.getCacheDir(), "pause2.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Changes the material in the shared MvAdDataManager, which the screen is expected to read
        // on the next pause.
        MvAdDataManager.getInstance().getPauMaterial().setImage(picture.getPath());
        // The always-playing player goes back in, so this click pauses again.
        setPlayer(page, playingPlayer);
        play.performClick();
        ImageView image = pause.findViewById(R.id.iv_ad_pau_img);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The page's own player is restored before tearDown destroys the screen.
        setPlayer(page, player);
    }

    /** The recommendation slot paused by the host pulses its app icon again once resumed. */
    @Test
    public void recommendSlot_pulsesAgainAfterResume() throws Exception {
        // A fresh RecommendLayout is put into the manager's private layout field by reflection
        // before startLayout runs.
        RecommendManager manager = new RecommendManager();
        RecommendLayout layout = new RecommendLayout(App.get());
        Field field = RecommendManager.class.getDeclaredField("layout");
        field.setAccessible(true);
        field.set(manager, layout);
        manager.startLayout();
        manager.pauseAd();
        manager.resumeAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one animation must be on the app icon after the pause and resume.
        assertEquals(1, shadowOf((View) layout.findViewById(R.id.iv_video_recommend_app)).getAnimations().size());
    }

    @Test
    public void pasterSwitchOff_noAdData_theVideoPlaysStraightAndPauseShowsNoAd() throws Exception {
        // Turns the paster switch off in shared preferences; AdManager.init is not called here and
        // setUp cleared the ad data, so place "16" answers an empty string.
        SpUtil.putString("ad_paster_state", "0");
        assertEquals("", BBAdSystemPao.getADData("16"));
        IqiyiVideoActivity page = openVideoPage();
        ViewGroup root = page.findViewById(R.id.rl_video_root);
        // With no ad, the video's address must be set without any pre-roll.
        waitFor(() -> playing(page) != null);
        assertNull(find(root, AdPrepareLayout.class));

        ExoPlayControl player = setPlayer(page, new ExoPlayControl(page, page) {
            @Override
            public boolean isPlaying() {
                return true;
            }
        });
        page.findViewById(R.id.iv_play).performClick();
        // The click still counts as a pause, but no pause layout may be added to the root.
        assertNull(find(root, AdPauseLayout.class));
        setPlayer(page, player);
    }

    /**
     * Opens album "a1" with an empty second argument, takes the launched intent from the
     * application's shadow and builds the screen through setup(); the controller is kept for
     * tearDown.
     */
    private IqiyiVideoActivity openVideoPage() {
        VideoOlPao.toVideoPage("a1", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(IqiyiVideoActivity.class, intent).setup();
        return controller.get();
    }

    /** The address the player was given, or null before playPrepare. */
    private static String playing(IqiyiVideoActivity page) throws Exception {
        // Reads the page's private player and then ExoPlayControl's private uri; the result is the
        // address as a string, or null.
        Field f = IqiyiVideoActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        Field uri = ExoPlayControl.class.getDeclaredField("uri");
        uri.setAccessible(true);
        Object value = uri.get(f.get(page));
        return value == null ? null : value.toString();
    }

    /** Puts player in the page's place; answers the one it had. */
    private static ExoPlayControl setPlayer(IqiyiVideoActivity page, ExoPlayControl player) throws Exception {
        Field f = IqiyiVideoActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        ExoPlayControl old = (ExoPlayControl) f.get(page);
        f.set(page, player);
        return old;
    }

    /**
     * Searches only the direct children of root and returns the first of the given class, or null;
     * views nested deeper are not found.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        return null;
    }

    private static boolean unpacked(String name) throws Exception {
        return !found(name).isEmpty();
    }

    /**
     * Walks every file under both storage roots and skips a root that is not a directory.
     * Path.endsWith compares whole name elements, so "pre_paster" matches that folder but not a
     * name such as "xpre_paster".
     */
    private static java.util.List<File> found(String name) throws Exception {
        java.util.List<File> result = new java.util.ArrayList<>();
        for (String root : new String[]{C.Path.SD_PATH, C.Path.SDCARD_SELF_PATH}) {
            File dir = new File(root);
            if (!dir.isDirectory()) {
                continue;
            }
            // The stream from Files.walk holds open directory handles, hence the
            // try-with-resources.
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
                files.filter(p -> p.endsWith(name)).forEach(p -> result.add(p.toFile()));
            }
        }
        return result;
    }

    /**
     * The same 4x4 PNG bytes are written under two entry names, whose folders are the ones
     * tearDown and the waits look for.
     */
    private static byte[] adZip() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"pre_paster/pre.png", "pause_paster/pause.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(png.toByteArray());
            }
        }
        return bytes.toByteArray();
    }

    /** Runs the main looper until the condition holds; the cap only ends a wait that would never end. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, then the looper is idled and the thread
        // sleeps 25 ms so background downloads can go on; after 60 s the final assertTrue fails.
        for (long end = System.currentTimeMillis() + 60_000; !condition.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }
}
