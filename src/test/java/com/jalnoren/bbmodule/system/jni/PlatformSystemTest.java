/*
 * Drives PlatformSystem.openProtocol with route URLs, the way the game calls it, and checks two
 * things: the JSON reply decoded into BBRouteResponse, and the side effects that Robolectric
 * shadows record (removed files, vibration, toasts, started activities and messages delivered to
 * Cocos2dxHelper). Before each test, the app modules' SDKs are started. The tests cover the
 * built-in tables and the dispatcher's codes: 404 when no table answers, 2 for bad parameters and
 * 3 for a URL without the scheme or API. They also cover precedence for a table added with
 * addTableFirst, and an HTTP request whose reply arrives later through the game callback.
 */
package com.jalnoren.bbmodule.system.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.BBRouteTableManger;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * The game's route protocol, as the game calls it: PlatformSystem.openProtocol(url, "1").
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSystemTest {
    /**
     * Runs before every test, so each route below is served with the plugins' SDKs already
     * initialised.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Passes "1" as the second argument, as the game does, and parses the reply so tests can read
     * code and data; data stays a raw JSON fragment, so string results keep their quotes
     * (getLangGroup gives "\"en\"") while a boolean shows bare ("true").
     */
    private static BBRouteResponse open(String url) {
        return new Gson().fromJson(PlatformSystem.openProtocol(url, "1"), BBRouteResponse.class);
    }

    @Test
    public void tablesAnswerTheGame() throws Exception {
        // Compares the raw string to pin the wire format: code 1, data holding the JSON-encoded
        // package name escaped inside a string, then the success message, in that field order.
        assertEquals("{\"code\":1,\"data\":\"\\\"com.jalnoren\\\"\",\"msg\":\"调用成功\"}",
                PlatformSystem.openProtocol("jalnoren://base/getPackageName", "1"));

        // A real file in the sandbox's files directory lets the file routes be checked against the
        // filesystem: it exists, it is removed (true), and then it is reported absent (false).
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save.dat");
        // createNewFile returns false if the file already exists, so this also confirms the
        // sandbox started without it.
        assertTrue(file.createNewFile());
        assertEquals("true", open("jalnoren://file/isExistInSDCard?{\"filePath\":\"" + file + "\"}").data);
        assertEquals("true", open("jalnoren://file/removeFile?{\"filePath\":\"" + file + "\"}").data);
        assertEquals("false", open("jalnoren://file/isExistInSDCard?{\"filePath\":\"" + file + "\"}").data);

        // The code only says the route ran; the shadow Vibrator below confirms the vibrator was
        // actually started.
        assertEquals(1, open("jalnoren://hardware/vibrate").code);
        // The literal "vibrator" is the value of Context.VIBRATOR_SERVICE.
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService("vibrator");
        assertTrue(shadowOf(vibrator).isVibrating());

        // the account module's login state
        assertEquals(String.valueOf(AccountManager.get().isLogin()), open("jalnoren://account/isLogin").data);

        // isAppInstalled answers with a JSON object keyed by each requested package, so one call
        // can check several; the app's own package is installed in the sandbox, and the made-up
        // one is not.
        JSONObject installed = new JSONObject(
                open("jalnoren://apk/isAppInstalled?{\"appKeys\":[\"com.jalnoren\",\"com.example.none\"]}").data);
        assertTrue(installed.getBoolean("com.jalnoren") && !installed.getBoolean("com.example.none"));
        // Only the success code is checked, because recording the analytics event leaves nothing
        // observable here.
        assertEquals(1, open("jalnoren://analysis/aiolosRecordEvent?{\"var1\":\"E1\"}").code);
        assertEquals("\"en\"", open("jalnoren://business/getLangGroup").data);
        // The toast text is read back from ShadowToast to prove the toastStr parameter reached the
        // toast.
        assertEquals(1, open("jalnoren://util/showToast?{\"toastStr\":\"hi\"}").code);
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent from the application's queue, so each started
        // activity is checked exactly once.
        assertEquals(1, open("jalnoren://push/openBrowser?{\"url\":\"https://example.com/\"}").code);
        assertEquals("https://example.com/",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("\"08:00\"", open("jalnoren://rest/getWakeTime").data);
        // tables whose plugins are not in this build answer as their facades do without them
        assertEquals("\"{}\"", open("jalnoren://download/getDownloadInfoByUrl?{\"url\":\"u\"}").data);
        // The expected forms differ on purpose: music returns the string "false" in quotes, while
        // custom and soundevaluation return a bare boolean.
        assertEquals("\"false\"", open("jalnoren://music/isMusicPlaying").data);
        assertEquals("false", open("jalnoren://custom/isGameNativeAdLoad").data);
        assertEquals("\"\"", open("jalnoren://super_app/getSelfPushSwitchData").data);
        assertEquals("false", open("jalnoren://soundevaluation/isEnable").data);
    }

    @Test
    public void openingACampaignAnswersSuccess() {
        // The id and url parameters open a web page: the test expects the plugin's WebViewActivity
        // to be started from the application context.
        assertEquals(1, open("jalnoren://push/openActivity?{\"id\":\"7\",\"url\":\"https://example.com/campaign.html\"}").code);
        assertEquals("com.jalnoren.plugin.webview.activity.WebViewActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareImageAndBoxMovieGoToOtherAppsAsContentLinks() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // share.png is never created, so the share is expected to be built without reading the
        // image file.
        assertEquals(1, open("jalnoren://util/shareOne?{\"platform\":1,\"title\":\"T\",\"text\":\"D\",\"imagePath\":\""
                + new File(dir, "share.png") + "\",\"url\":\"https://example.com/g\"}").code);
        // The started activity is a chooser-style wrapper; the real share intent is carried in its
        // EXTRA_INTENT extra, as Intent.createChooser builds it.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        // The path under getFilesDir is turned into a content URI under the app's FileProvider
        // authority, so the receiving app gets a content link rather than the file path.
        assertEquals("content://com.jalnoren.fileprovider/files/share.png",
                String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        // Without the read-grant flag, the receiving app could not open the content URI it was
        // handed.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The movie intent is started directly, with no chooser, and is mapped through the same
        // FileProvider as the share.
        assertEquals(1, open("jalnoren://util/playBoxMovie?{\"filePath\":\"" + new File(dir, "box.mp4") + "\"}").code);
        Intent movie = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content://com.jalnoren.fileprovider/files/box.mp4", movie.getDataString());
        assertTrue((movie.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void dispatcherRules() {
        // The table exists but has no such API, and no table answered, so the dispatcher returns
        // 404.
        assertEquals(404, open("jalnoren://base/noSuchApi").code);
        assertEquals(404, open("jalnoren://nosuchtable/getPackageName").code);
        // allowRejectedInspireVideo sets no response: the caller gets 404
        assertEquals(404, open("jalnoren://business/allowInspireVideo").code);
        // getRequest without its url parameter is rejected with code 2, even though a callback is
        // named.
        assertEquals(2, open("jalnoren://base/getRequest?{\"callback_method\":\"CB\"}").code);
        // A query that is not valid JSON also yields 2, before any table handles it.
        assertEquals(2, open("jalnoren://base/getPackageName?{not json").code);
        // Code 3 covers a malformed route: a scheme other than jalnoren here, and a missing API
        // segment on the next line.
        assertEquals(3, open("http://base/getPackageName").code);
        assertEquals(3, open("jalnoren://base").code);
    }

    @Test
    public void tableAddedFirstWins() {
        // An anonymous table for the same "base" name calls super first, so the default handling
        // still runs, then overwrites only the getPackageName answer.
        BBRouteTable mine = new BBRouteTable("base") {
            @Override
            public void handleRequest(BBRouteRequest request) {
                super.handleRequest(request);
                if ("getPackageName".equals(request.apiName)) {
                    putString("mine");
                }
            }
        };
        // addTableFirst puts this table ahead of the built-in base table, so it is asked first.
        BBRouteTableManger.getInstance().addTableFirst(mine);
        try {
            assertEquals("\"mine\"", open("jalnoren://base/getPackageName").data);
            // a request the first table leaves unanswered goes on to the built-in table
            assertEquals("\"" + PlatformSystem.getVersionName() + "\"", open("jalnoren://base/getVersionName").data);
        } finally {
            // The manager is a singleton, so the table is removed in finally to keep it from
            // answering in later tests.
            BBRouteTableManger.getInstance().removeTable(mine);
        }
    }

    @Test
    public void getRequestAnswersThroughTheGameCallback() throws Exception {
        // A one-shot MockWebServer stands in for the game's config endpoint with a single queued
        // reply.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"info\":\"ok\",\"data\":{\"n\":2}}"));
        server.start();
        try {
            String url = server.url("/game/config").toString();
            BBRouteResponse reply = open("jalnoren://base/getRequest?{\"url\":\"" + url
                    + "\",\"callback_method\":\"CONFIG_CALLBACK\",\"callback_key\":\"CONFIG\"}");
            // The route answers 1 at once; the HTTP result arrives later, through the callback.
            assertEquals(1, reply.code);
            // takeRequest blocks until the request reaches the server, which confirms the URL path
            // was used unchanged.
            assertEquals("/game/config", server.takeRequest().getPath());
            String answer = null;
            // Polls for up to 60 seconds: each pass idles the main looper so posted callbacks run,
            // scans the messages Cocos2dxHelper received, then sleeps 100 ms.
            for (long end = System.currentTimeMillis() + 60_000; answer == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                for (String message : Cocos2dxHelper.received()) {
                    // The expected message starts with callback:, then the callback_method, then
                    // the callback_key followed by = inside parentheses, so both parameters are
                    // checked.
                    if (message.startsWith("callback:CONFIG_CALLBACK(CONFIG=")) {
                        answer = message;
                    }
                }
                Thread.sleep(100);
            }
            // The found message is also the assertion text, so a failure shows what arrived, or
            // null if nothing did.
            assertTrue(String.valueOf(answer), answer != null && answer.contains("\"status\":\"1\"")
                    && answer.contains("\"n\":2"));
        } finally {
            // Shutting down in finally frees the server's port even when an assertion fails.
            server.shutdown();
        }
    }
}
