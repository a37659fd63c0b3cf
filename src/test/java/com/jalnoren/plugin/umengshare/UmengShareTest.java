package com.jalnoren.plugin.umengshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * Sharing a page as the own-ad web page does (UmengSharePao.openShare "0"): the share board goes
 * through the Umeng stand-in, which reaches no platform, and the failure comes back on RxBus
 * "SHARE_ACTION" for the page's JS.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengShareTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void shareBoardResultComesBackOnRxBus() {
        App.get().mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        Observable<String> bus = RxBus.get().register("SHARE_ACTION", String.class);
        bus.subscribe(results::add);
        try {
            UmengSharePao.openShare("0", "{\"url\":\"http://127.0.0.1/page\",\"webViewTitle\":\"Page\"}", true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[{\"shareFromJs\":true,\"platform\":\"22\",\"action\":\"-1\"}]", results.toString());
        } finally {
            RxBus.get().unregister("SHARE_ACTION", bus);
        }
    }
}
