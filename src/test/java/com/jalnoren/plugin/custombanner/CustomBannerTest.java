package com.jalnoren.plugin.custombanner;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.bannermanager.OwnBannerServer;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.utils.PluginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The custom banner plugin answers a BannerB request with the own banner ad, or "no ad" when the
 * own-ad system has none; a click is reported back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CustomBannerTest {
    private OwnBannerServer server;
    private final StringBuilder log = new StringBuilder();
    private final NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onAdLoad(List<? extends NativeAdResponse> responseList) {
            log.append("load:").append(responseList.get(0).getTitle());
            responseList.get(0).onHandleClick(null);
        }

        @Override
        public void onAdLoadFail(String errorMsg) {
            log.append("fail:").append(errorMsg);
        }

        @Override
        public void onAdClick() {
            log.append(";click");
        }

        @Override
        public View getAdView() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new OwnBannerServer("17");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private IBannerV2 plugin() {
        return (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck("CustomBanner");
    }

    @Test
    public void withoutOwnBannerAd_answersNoAd() throws Exception {
        server.fill = false;
        server.startAndWait("17");

        plugin().makeNativeAdRequest(new AdConfigItemBean(), listener);

        assertEquals("fail:no ad", log.toString());
    }

    @Test
    public void withOwnBannerAd_answersItAndReportsTheClick() throws Exception {
        server.startAndWait("17");

        plugin().makeNativeAdRequest(new AdConfigItemBean(), listener);

        assertEquals("load:Shop a1;click", log.toString());
    }
}
