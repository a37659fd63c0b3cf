package com.jalnoren.plugin.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.box.activity.LocalBoxActivity;
import com.jalnoren.plugin.box.logic.BoxSystem;
import com.jalnoren.plugin.box.utils.BoxKeyChainUtil;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The local box as the home overlay's bus opens it (BoxPao): its new-app list comes from the box
 * server, an icon opens its installed app; and the channel widget list of the box server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        App.writeSDCard = true;
        BoxSystem.getInstance().init();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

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
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void newAppsFromTheServerOpenTheirApp() throws Exception {
        installApp("com.example.one");
        installApp("com.example.two");
        String reply = "{\"status\":\"1\",\"data\":[{\"appKey\":\"com.example.one\",\"appName\":\"One\"},{\"appKey\":\"com.example.two\",\"appName\":\"Two\"}]}";
        server.enqueue(new MockResponse().setBody(reply));
        server.enqueue(new MockResponse().setBody(reply));

        assertFalse("nothing kept yet", BoxPao.isOpenLocalBox());
        RecordedRequest request = server.takeRequest();
        assertEquals("/v4/get_new_app", request.getPath());
        for (int i = 0; i < 100 && BoxKeyChainUtil.getInstance().getNewAppKeyChain().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(BoxPao.isOpenLocalBox());

        BoxPao.openLocalBox();
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(LocalBoxActivity.class.getName(), intent.getComponent().getClassName());
        LocalBoxActivity box = Robolectric.buildActivity(LocalBoxActivity.class, intent).setup().get();
        RecyclerView first = box.findViewById(R.id.rv_box_first);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(2, first.getAdapter().getItemCount());
        first.measure(0, 0);
        first.layout(0, 0, 1000, 1000);
        first.getChildAt(1).performClick();
        Intent launch = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals("com.example.two", launch.getComponent().getPackageName());
    }

    @Test
    public void channelListKeepsServerAppsButThisOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"secret_key\":\"k1\",\"applist\":["
                + "{\"app_key\":\"" + App.get().packName + "\",\"app_name\":\"Self\",\"url\":\"http://a/self\"},"
                + "{\"app_key\":\"com.example.three\",\"app_name\":\"Three\",\"url\":\"http://a/three\"}]}}"));
        ChannelManager.getInstance().requestBoxData();
        assertEquals("/v4/get_bus_box", server.takeRequest().getPath());
        for (int i = 0; i < 100 && SpUtil.getString("BOX_CHANNEL_APP_DATA", "").isEmpty(); i++) {
            Thread.sleep(50);
        }
        String json = ChannelManager.getInstance().getChannelListJson();
        assertFalse(json, json.contains("Self"));
        assertTrue(json, json.contains("\"app_key\":\"com.example.three\""));
        assertTrue(json, json.contains("http://a/three?secret_key\\u003dk1"));
    }
}
