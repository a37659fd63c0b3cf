/*
 * Looks up each international ad plugin by name through PluginUtil and initialises it with ad
 * format "5". Each plugin is expected to answer at once with loadFailure. IronSource, UnityAds and
 * Vungle are reached through IAdvertising, with a dynamic proxy as the callback, and Adcolony
 * through IInterstitial with an anonymous callback.
 */
package com.jalnoren.plugin.ironsource;

import static org.junit.Assert.assertEquals;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * The international networks as the ad manager reaches them by name (IronSource, UnityAds, Vungle:
 * IAdvertising; Adcolony: IInterstitial): a format the plugin does not handle fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalAdsTest {
    /**
     * Plugin SDK setup before each test, as after the splash screen.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void wrongFormatFailsAtOnce() {
        AdConfigItemBean bean = new AdConfigItemBean();
        // Format "5" is not handled by any of these plugins; app and unit ids are set so only the
        // format fails.
        bean.setAdFormat("5");
        bean.setAdAppId("app1");
        bean.setAdUnitId("unit1");
        for (String name : new String[]{"IronSource", "UnityAds", "Vungle"}) {
            StringBuilder heard = new StringBuilder();
            // Records the name and second argument of any callback method called; the expected
            // call is loadFailure with the message second. A fresh builder per plugin keeps the
            // results apart.
            IAdvertising.Callback callback = (IAdvertising.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{IAdvertising.Callback.class}, (proxy, method, args) -> {
                        heard.append(method.getName()).append(':').append(args[1]);
                        return null;
                    });
            ((IAdvertising) PluginUtil.INSTANCE.getPlugin(name)).initAd(bean, callback);
            // The check directly follows initAd, so the failure must arrive synchronously.
            assertEquals(name, "loadFailure:无对应广告类型:5", heard.toString());
        }

        StringBuilder heard = new StringBuilder();
        ((IInterstitial) PluginUtil.INSTANCE.getPlugin("Adcolony")).init(new IInterstitialCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append(adId).append(':').append(extra);
            }
        }, "5", "app1", "zone1");
        // Adcolony reports its id as Adcolony_ plus the zone.
        assertEquals("Adcolony_zone1:无对应广告类型:5", heard.toString());
    }
}
