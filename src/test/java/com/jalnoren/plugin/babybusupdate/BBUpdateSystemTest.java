/*
 * Robolectric tests of the update plugin against a local MockWebServer. Each test starts the
 * server, puts its base address into the system property named by UrlUtil.BASE_URL_KEY, and calls
 * initSDK on the JalnorenUpdate module, which sends the update check; the tests then wait until
 * JalnorenUpdatePao reports an update. The first test checks the request and that both ways of
 * asking to update start UpdateActivity. The second serves an APK body, then checks that it is
 * written to the apk path and that an install intent is started. tearDown clears the property and
 * stops the server, so no later test reaches it.
 */
package com.jalnoren.plugin.babybusupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.babybusupdate.activity.UpdateActivity;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class BBUpdateSystemTest {
    /**
     * Runs before every test. The update request itself comes later, from the module's own initSDK
     * call, which each test makes after setting the server address.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and starts
     * it itself.
     */
    private final MockWebServer server = new MockWebServer();
    /** The APK's address, taken once: a request that asks the server for it while it shuts down waits for its lock. */
    private volatile String apkUrl;

    @After
    public void tearDown() throws Exception {
        // The property is removed so that a later test does not build its requests on this
        // server's address after it has stopped.
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    @Test
    public void updateFromTheServerOpensTheUpdateScreen() throws Exception {
        // Only one reply is queued, so only the first request gets this body. It reports an update
        // that is not forced.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"isUpdate\":true,\"isForce\":false,\"appUrl\":\"http://127.0.0.1/app.apk\"}]}"));
        server.start();
        // The address carries the port the server bound at start, so it is read after start().
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        // No update is known before the plugin has asked, so the true value seen later must come
        // from this server's reply.
        assertTrue(!JalnorenUpdatePao.isUpdate());

        // the SDKs start: the plugin asks the update server
        AppModuleManager.get().getAppModule(AppModuleName.JalnorenUpdate).initSDK();
        // This runs the main-looper work the plugin has posted. takeRequest then blocks for up to
        // 60 seconds and returns null on timeout, which would make the next line throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/v4/get_force_update", request.getPath());
        // Only the app_key pair in the body is checked; the other parameters are not.
        assertTrue(request.getBody().readUtf8().contains("app_key=com.jalnoren"));
        // The flag is set some time after the reply arrives, so the test polls it every 20 ms for
        // up to 60 s. If it never turns true, the assert below fails.
        for (long end = System.currentTimeMillis() + 60_000; !JalnorenUpdatePao.isUpdate() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(JalnorenUpdatePao.isUpdate());
        // This follows from isForce being false in the queued reply.
        assertTrue(!JalnorenUpdatePao.isForceUpdate());

        // the game asks to update: the update screen opens over the current one
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        JalnorenUpdatePao.handleAppUpdate();
        // getNextStartedActivity consumes the recorded intent, so the check after
        // launchJalnorenUpdate sees only that call's intent.
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        // the start-window chain (magic view) opens the same screen
        JalnorenUpdatePao.launchJalnorenUpdate();
        assertEquals(UpdateActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        // The intent from handleAppUpdate is reused to build the screen, so the screen gets the
        // extras the plugin put in it.
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        screen.findViewById(R.id.tvUpdateNow).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateNowDownloadsTheApkAndInstallsIt() throws Exception {
        // the shared storage holds the apk folder, as on a device (C.Path stays the first test's)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new java.io.File(com.jalnoren.app.C.Path.SD_PATH).toPath());
        // A dispatcher answers by request path rather than by queue order, because this test makes
        // both the update check and the APK fetch.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A path ending in get_force_update gets the update reply. Every other path,
                // including /apk/app.apk, gets the body "apk-bytes".
                if (request.getPath().endsWith("get_force_update")) {
                    // apkUrl is read when the request is dispatched, on the server's thread, so it
                    // must be written before the plugin's check arrives.
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"isUpdate\":true,\"isForce\":false,\"appUrl\":\""
                            + apkUrl + "\"}]}");
                }
                return new MockResponse().setBody("apk-bytes");
            }
        });
        server.start();
        // This is set after start() and before initSDK, so the update reply already carries the
        // server's real APK address.
        apkUrl = server.url("/apk/app.apk").toString();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        // The shadow ConnectivityManager reports an active, connected Wi-Fi network for the
        // plugins to see.
        android.net.ConnectivityManager cm = App.get().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        AppModuleManager.get().getAppModule(AppModuleName.JalnorenUpdate).initSDK();
        // Unlike the first test, this loop also idles the main looper on each pass, so work posted
        // there while the reply is handled still runs.
        for (long end = System.currentTimeMillis() + 60_000; !JalnorenUpdatePao.isUpdate() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // "update now": the download plugin fetches the APK into the apk folder, then installs it
        BBUpdateSystem.INSTANCE.startUpdate();
        // The click state is read right after startUpdate returns, before the download is awaited.
        assertEquals(1, BBUpdateSystem.INSTANCE.getClickState());
        // The file is expected at the path ApkUtil derives from the package name, and the install
        // intent must point at this same file.
        java.io.File apk = new java.io.File(ApkUtil.getApkPath(App.get().getPackageName()));
        Intent install = null;
        // The loop idles the looper every 20 ms for up to 60 s until the application records a
        // started activity, which is taken as the install intent. If it is still null at timeout,
        // the asserts below fail.
        for (long end = System.currentTimeMillis() + 60_000; install == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            install = shadowOf(App.get()).getNextStartedActivity();
        }
        // The file must hold exactly the body served for the APK path.
        assertEquals("apk-bytes", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data must be a FileProvider content URI under the com.jalnoren.fileprovider
        // authority for the same file.
        assertEquals(FileProvider.getUriForFile(App.get(), "com.jalnoren.fileprovider", apk), install.getData());
    }
}
