package com.jalnoren.plugin.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * The Admob plugin as the app registers it: an unknown format and an empty id fail before the SDK
 * is touched; a unit never initialised is not loaded and does not show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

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
}
