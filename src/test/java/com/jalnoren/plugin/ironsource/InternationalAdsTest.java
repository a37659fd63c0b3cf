package com.jalnoren.plugin.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/**
 * The international networks as the ad manager reaches them by name (IronSource, UnityAds, Vungle:
 * IAdvertising; Adcolony: IInterstitial): a load goes through each plugin's adapter to its SDK
 * stand-in and the no-fill comes back as loadFailure; wrong formats fail at once.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalAdsTest {

    private static AdConfigItemBean ad(String format) {
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setAdFormat(format);
        bean.setAdAppId("app1");
        bean.setAdUnitId("unit1");
        return bean;
    }

    /** A callback that writes "method:msg" of each event it hears. */
    private static IAdvertising.Callback recorder(StringBuilder heard) {
        return (IAdvertising.Callback) Proxy.newProxyInstance(getClass0().getClassLoader(),
                new Class[]{IAdvertising.Callback.class}, (proxy, method, args) -> {
                    heard.append(method.getName());
                    if (args != null && args.length > 1) heard.append(':').append(args[1]);
                    heard.append(';');
                    return null;
                });
    }

    private static Class<?> getClass0() {
        return InternationalAdsTest.class;
    }

    @Test
    public void loadsReportNoFillAndWrongFormatFails() {
        for (String name : new String[]{"IronSource", "UnityAds", "Vungle"}) {
            IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(name);
            StringBuilder heard = new StringBuilder();
            plugin.initAd(ad("4"), recorder(heard));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(name, plugin.isLoaded(ad("4")));
            assertFalse(name, plugin.show(ad("4"), recorder(heard)));
            assertEquals(name, "sendUmAdKey:正常;loadFailure", heard.substring(0, heard.indexOf(":", 20)));

            StringBuilder wrong = new StringBuilder();
            plugin.initAd(ad("5"), recorder(wrong));
            assertEquals(name, "loadFailure:无对应广告类型:5;", wrong.toString());
        }

        IInterstitial adcolony = (IInterstitial) PluginUtil.INSTANCE.getPlugin("Adcolony");
        StringBuilder heard = new StringBuilder();
        adcolony.init(new IInterstitialCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append(adId).append(':').append(extra);
            }
        }, "2", "app1", "zone1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Adcolony_zone1:NoAd", heard.toString());
        assertFalse(adcolony.isLoaded("zone1"));
    }
}
