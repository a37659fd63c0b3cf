/*
 * Checks the local box against a MockWebServer. setUp starts the server and sets the base URL
 * property, and tests script replies by dispatcher or by enqueue. The first test installs two
 * launchable apps with icon files, runs a full start through StartDriver, and waits until the
 * new-app list is kept on shared storage. It then repeats the start after finishing all activities
 * and re-creating the application, and checks that the box shows both apps and that an icon
 * launches its app. The second test checks that the channel list drops this app's own entry and
 * adds the secret key to each URL.
 */
package com.jalnoren.plugin.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.box.activity.LocalBoxActivity;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The local box as the game asks for it (business/isOpenLocalBox, openLocalBox): its new-app list
 * comes from the box server and is kept on shared storage (storage permission granted at the start)
 * for the next start, an icon opens its installed app; and the channel widget list of the box server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    /**
     * Registers the package, gives it an activity pkg.Main with a MAIN/LAUNCHER filter so a launch
     * intent resolves, and writes a three-byte icon file named after the package under
     * C.Path.ICON_PATH.
     */
    private static void installApp(String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(App.get().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(main, filter);
        File icon = new File(C.Path.ICON_PATH + "/" + pkg + ".png");
        // The icon directory may not exist yet in a fresh environment.
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void newAppsFromTheServerOpenTheirAppOnTheNextStart() throws Exception {
        installApp("com.example.one");
        installApp("com.example.two");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("v4/get_new_app")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"appKey\":\"com.example.one\",\"appName\":\"One\"},"
                            + "{\"appKey\":\"com.example.two\",\"appName\":\"Two\"}]}");
                }
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        String isOpenLocalBox = "jalnoren://business/isOpenLocalBox";
        // Precondition: the flag is false before the start sequence, so only StartDriver's
        // permission step can set it.
        assertFalse("the application started without the storage permission", App.writeSDCard);
        StartDriver start = new StartDriver();
        start.start(StartDriver.launcherIntent());
        assertTrue("granted at the permission step", App.writeSDCard);
        // Right after start nothing has been kept yet, so the protocol reply contains "false".
        assertTrue("nothing kept yet", PlatformSystem.openProtocol(isOpenLocalBox, "1").contains("false"));
        File kept = new File(C.Path.PUBLIC_PATH + "new_list");
        // Polls every 50 ms for up to 60 s until the kept file exists and names the second app. A
        // timeout shows up as a later failure, since the loop asserts nothing.
        for (long end = System.currentTimeMillis() + 60000; !(kept.isFile() && new String(Files.readAllBytes(kept.toPath())).contains("com.example.two")) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        // the app is closed; the next start is a new process: Android creates the application again
        for (Activity a : start.liveActivities()) a.finish();
        // follow() processes the finishes before the application's onCreate runs again. The new
        // driver then repeats the launcher start, which can now read the kept list.
        start.follow();
        StartDriver.app().onCreate();
        StartDriver again = new StartDriver();
        again.start(StartDriver.launcherIntent());
        String reply = PlatformSystem.openProtocol(isOpenLocalBox, "1");
        assertTrue(reply, reply.contains("true"));

        PlatformSystem.openProtocol("jalnoren://business/openLocalBox", "1");
        again.follow();
        LocalBoxActivity box = (LocalBoxActivity) again.top();
        RecyclerView first = box.findViewById(R.id.rv_box_first);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(2, first.getAdapter().getItemCount());
        // A RecyclerView creates its child views only during layout, so without measure and layout
        // getChildAt(1) would return null.
        first.measure(0, 0);
        first.layout(0, 0, 1000, 1000);
        // Child 1 holds the second app in server order, so the launch must name com.example.two.
        first.getChildAt(1).performClick();
        Intent launch = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals("com.example.two", launch.getComponent().getPackageName());
    }

    @Test
    public void channelListKeepsServerAppsButThisOne() throws Exception {
        // A single queued reply: its applist holds this app's own package and one other app.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"secret_key\":\"k1\",\"applist\":["
                + "{\"app_key\":\"" + App.get().packName + "\",\"app_name\":\"Self\",\"url\":\"http://a/self\"},"
                + "{\"app_key\":\"com.example.three\",\"app_name\":\"Three\",\"url\":\"http://a/three\"}]}}"));
        ChannelManager.getInstance().requestBoxData();
        // takeRequest blocks until the request arrives, then its path is checked.
        assertEquals("/v4/get_bus_box", server.takeRequest().getPath());
        // The reply is stored under BOX_CHANNEL_APP_DATA asynchronously; wait up to 60 s for it to
        // be non-empty.
        for (long end = System.currentTimeMillis() + 60000; SpUtil.getString("BOX_CHANNEL_APP_DATA", "").isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        String json = ChannelManager.getInstance().getChannelListJson();
        assertFalse(json, json.contains("Self"));
        assertTrue(json, json.contains("\"app_key\":\"com.example.three\""));
        assertTrue(json, json.contains("http://a/three?secret_key\\u003dk1"));
    }
}
