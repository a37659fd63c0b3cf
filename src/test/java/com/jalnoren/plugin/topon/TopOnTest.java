/*
 * Checks, under Robolectric, the ad plugins after the plugin SDKs have started. It checks that
 * they are registered by name, that a rewarded video asked for on mobile data launches
 * VerifyActivity and sends the game its result line through Cocos2dxHelper, and that preloading an
 * interstitial ends in loadFailure. setUp must run first, because each test needs the started SDKs
 * and a live activity. The network helper changes only what the app's ConnectivityManager reports
 * as the active network.
 */
package com.jalnoren.plugin.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.msasdk.PluginMsaSdk;
import com.jalnoren.plugin.umanalysis.PluginUmAnalysis;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugins.interfaces.ITopon;
import com.jalnoren.plugins.pao.BasePao;
import com.jalnoren.plugins.pao.ToponPao;
import com.jalnoren.utils.PluginUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The TopOn plugin as the app registers it: the rewarded video through ToponPao (parental gate on
 * mobile data, result to the game) and an interstitial load answered by the stand-in's no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    /**
     * Built in setUp; the rewarded-video test reads the launched intent from this activity's
     * shadow, so the gate is expected to start from it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // Every MediaPlayer source is reported as a 100 ms clip with no preparation delay, so a
        // sound played during a test can prepare in Robolectric's media shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Replaces the active network with a connected one of the given type, such as TYPE_MOBILE or
     * TYPE_WIFI, on the application context's ConnectivityManager.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void pluginsRegisteredAtStart() {
        // instanceof is false for null, so each line checks both that the name is registered and
        // that its type is right.
        assertTrue(BasePao.getPlugin("TopOn") instanceof ITopon);
        assertTrue(BasePao.getPlugin("MsaSdk") instanceof PluginMsaSdk);
        assertTrue(BasePao.getPlugin("UmAnalysis") instanceof PluginUmAnalysis);
        // For this name only the presence is checked, not the type.
        assertNotNull(PluginUtil.INSTANCE.getPlugin("QihooAd"));
    }

    @Test
    public void rewardedVideoOnMobileDataOpensParentalGateAndTellsGame() {
        network(ConnectivityManager.TYPE_MOBILE);
        ToponPao.showRv(true, true);
        // Runs the work posted to the main looper before the launched intent and the game's
        // messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertNotNull(gate);
        assertEquals(VerifyActivity.class.getName(), gate.getComponent().getClassName());
        // The whole received() text is the failure message, so a failing run shows what the game
        // actually got.
        assertTrue(Cocos2dxHelper.received().toString(),
                Cocos2dxHelper.received().contains("callback:REWARD_INCENTIVE_VIDEO_BACK(TYPE=0)"));
    }

    @Test
    public void interstitialNoFillReachesCallback() {
        AdConfigItemBean bean = new AdConfigItemBean();
        // Format "2" and unit "b1" must be accepted by checkDomesticInterstitial, which the
        // assertion below guards before preloading.
        bean.setAdFormat("2");
        bean.setAdUnitId("b1");
        StringBuilder heard = new StringBuilder();
        ITopon topon = (ITopon) BasePao.getPlugin("TopOn");
        assertTrue(topon.checkDomesticInterstitial(bean));
        // Only loadFailure is overridden; it appends "fail:" and the ad id, which is read once the
        // looper has run.
        topon.preloadDomesticInterstitial(bean, new IInterstitialCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append("fail:").append(adId);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.toString(), heard.toString().startsWith("fail:"));
        // After the failed load, no interstitial may report ready.
        assertTrue(!topon.isDomesticInterstitialReady());
    }
}
