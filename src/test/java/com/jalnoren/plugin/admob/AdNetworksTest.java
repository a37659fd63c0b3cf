package com.jalnoren.plugin.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The Admob, GDT and Baidu plugins as the app registers them. Admob: an unknown format and an empty
 * id fail before the SDK is touched; a unit never initialised is not loaded and does not show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    @Test
    public void admobChecksFormatAndIds() {
        StringBuilder heard = new StringBuilder();
        InvocationHandler h = (proxy, method, args) -> {
            if (method.getName().equals("loadFailure")) heard.append(args[1]).append(';');
            return null;
        };
        IAdvertising.Callback callback = (IAdvertising.Callback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IAdvertising.Callback.class}, h);
        IAdvertising admob = (IAdvertising) PluginUtil.INSTANCE.getPlugin("Admob");
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setAdFormat("3");
        bean.setAdAppId("ca-app-pub-1~1");
        bean.setAdUnitId("ca-app-pub-1/1");
        assertFalse(admob.initAd(bean, callback));
        bean.setAdFormat("2");
        bean.setAdUnitId("");
        assertFalse(admob.initAd(bean, callback));
        assertEquals("无对应广告类型:3;ID is empty;", heard.toString());

        bean.setAdUnitId("ca-app-pub-1/2");
        assertFalse(admob.isLoaded(bean));
        assertFalse(admob.show(bean, callback));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GDT ("13"): a native banner and the native open screen load through the SDK stand-in, which has no fill. */
    @Test
    public void gdtBannerAndOpenScreenFailWithoutFill() {
        StringBuilder heard = new StringBuilder();
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setAdFormat("5");
        bean.setAdAppId("1110001");
        bean.setAdUnitId("2220002");
        IBanner gdt = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(AdHelper.getAdPlatformName("13"));
        assertNotNull(gdt.createBannerView(bean, new IBannerCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                heard.append(tag).append(';');
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(heard.length() == 0);

        heard.setLength(0);
        IOpenScreen open = (IOpenScreen) gdt;
        open.preloadOpenScreen(bean, new IPreloadOpenScreenCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append(adId);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GDT_Splash_Native", heard.toString());
        assertFalse(open.isOpenScreenReady());
    }
}
