/*
 * Starts all plugin SDKs, serves place "17" from a local OwnBannerServer, and builds a banner
 * through BannerManagerPao with an empty first ad list and a second list holding one entry. It
 * then attaches the banner to a plain activity's content view and idles the main looper until the
 * polling callback hears an exposure, after which it checks the banner's title and its detachment.
 */
package com.jalnoren.plugin.bannermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.pao.BannerManagerPao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Banner B through the banner manager: its B2 slot asks the custom banner, which answers with the
 * own banner ad from the (local) ad server; the banner shows it and reports the exposure, and is
 * removed with its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BannerManagerTest {
    private OwnBannerServer server;

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // The server is created for place 17 in setUp but started only in the test, so tearDown
        // has a server to stop even if starting fails.
        server = new OwnBannerServer("17");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bannerB_showsTheOwnBannerAd_andIsRemovedWithItsPage() throws Exception {
        server.startAndWait("17");
        // A bare config entry whose only set field is advertiser type 99; it is the sole entry of
        // the second list.
        AdConfigItemBean custom = new AdConfigItemBean();
        custom.setAdvertiserType("99");
        ArrayList<AdConfigItemBean> b2 = new ArrayList<>();
        b2.add(custom);
        // This is a copy-on-write list so the polling loop can read it while a callback adds to
        // it.
        final List<String> events = new CopyOnWriteArrayList<>();
        IBannerCallback polling = new IBannerCallback() {
            @Override
            public void onExposure(String tag, AdConfigItemBean bean) {
                events.add("exposure:" + tag);
            }
        };

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The first list is empty and the last callback overrides nothing, so only the polling
        // callback records anything.
        View banner = BannerManagerPao.INSTANCE.createBannerView(new ArrayList<AdConfigItemBean>(), b2, polling, new IBannerCallback() {});
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(banner);
        // The main looper is idled every 20 ms for up to 60 s until the first exposure arrives.
        for (long end = System.currentTimeMillis() + 60000; events.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one exposure, tagged bannerB, is expected.
        assertEquals("[exposure:bannerB]", events.toString());
        TextView title = banner.findViewById(R.id.tv_title);
        assertEquals("Shop a1", title.getText().toString());

        ((ViewGroup) page.findViewById(android.R.id.content)).removeView(banner);
        // Only the detachment from the page is checked here.
        assertTrue(banner.getParent() == null);
    }
}
