/*
 * Robolectric tests of the Baidu ad plugin, found through PluginUtil under the platform name
 * AdHelper gives for advertiser "2". The first two tests call the plugin's load and preload
 * methods and check what the overridden callbacks append to the shared heard buffer, idling the
 * main looper where failures are posted. The other tests build the plugin's native interstitial,
 * open-screen and video-patch screens directly from an Ad made here, then check the text shown and
 * the callbacks fired by taps or elapsed time. tearDown clears the static main activity and the
 * interstitial view's callback.
 */
package com.jalnoren.plugin.bdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.bdad.activity.NativeInterstitialActivity;
import com.jalnoren.plugin.bdad.view.NativeInterstitialView;
import com.jalnoren.plugin.bdad.view.NativeOpenScreenView;
import com.jalnoren.plugin.bdad.view.NativeVideoPatchPreView;
import com.jalnoren.plugins.interfaces.IBaiduMobAds;
import com.jalnoren.utils.PluginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The Baidu plugin ("BdAd", advertiser "2") as the ad manager reaches it. Its loads go to the Baidu
 * stand-in, which has no fill; the screens it shows for a loaded ad are fed an ad made here.
 */
@RunWith(RobolectricTestRunner.class)
public class BdAdTest {
    /**
     * This records callback output in call order, each entry ending in ';'. Tests reset it with
     * setLength(0) between sections.
     */
    private final StringBuilder heard = new StringBuilder();

    private IBaiduMobAds plugin() {
        // The cast throws ClassCastException if the plugin found does not implement IBaiduMobAds.
        return (IBaiduMobAds) PluginUtil.INSTANCE.getPluginWithoutCheck(AdHelper.getAdPlatformName("2"));
    }

    private static AdConfigItemBean bean(String format, String appId, String unitId) {
        // Every bean is for advertiser "2" with the same last argument "1"; only the format, app
        // id and unit id vary.
        return new AdConfigItemBean("2", format, appId, unitId, "1");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Both are static, shared state that the tests set, so they are cleared to keep later
        // tests from seeing them.
        App.get().mainActivity = null;
        NativeInterstitialView.INSTANCE.setCallback(null);
    }

    /** Banner (native "5", SDK "7"), splash, video patch, shutdown: each load fails without fill. */
    @Test
    public void loadsWithoutFill_reportFailure() {
        App.get().mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        IBaiduMobAds bd = plugin();
        IBannerCallback banner = new IBannerCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                heard.append(tag).append(';');
            }
        };
        // Formats "5" and "7" both return a view even though their loads fail, so the failures
        // show only through onError.
        assertNotNull(bd.createBannerView(bean("5", "a1", "u1"), banner));
        assertNotNull(bd.createBannerView(bean("7", "a1", "u2"), banner));
        // The failures arrive only after the main looper is idled, and they are heard in the order
        // of the two calls.
        idle();
        assertEquals("Baidu_Banner_Native;Baidu_Banner_Basis;", heard.toString());

        heard.setLength(0);
        IPreloadOpenScreenCallback open = new IPreloadOpenScreenCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                // Only whether the message starts with "ShowFail_" is recorded, not the whole
                // message.
                heard.append(tag).append(':').append(errorMsg.startsWith("ShowFail_")).append(';');
            }
        };
        // As the expected tags show, format "5" reaches the native splash and format "1" the basis
        // splash; neither leaves an open screen ready.
        bd.preloadOpenScreen(bean("5", "a1", "u3"), open);
        idle();
        assertFalse(bd.isOpenScreenReady());
        bd.preloadOpenScreen(bean("1", "a1", "u4"), open);
        idle();
        assertFalse(bd.isOpenScreenReady());
        assertEquals("Baidu_Splash_Native:true;Baidu_Splash_Basis:true;", heard.toString());

        heard.setLength(0);
        bd.preloadVideoPatchPre(bean("5", "a1", "u5"), new IInterstitialCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append(adId).append(';');
            }
        });
        bd.preloadShutdownAd(bean("5", "a1", "u6"), new IShutdownAdCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append(adId).append(';');
            }
        });
        idle();
        // Both preloads are idled together, and their tags appear in the order of the calls.
        assertEquals("Baidu_Videopatch_Native;Baidu_ExitApp_Native;", heard.toString());
        assertFalse(bd.isVideoPatchPreRead());
        // After the failed shutdown preload, asking for its view with a null second argument gives
        // null.
        assertNull(bd.getShutdownAdView(bean("5", "a1", "u6"), null));
    }

    /** Without unit ids: the manifest's default ids are used, and with none of them nothing loads. */
    @Test
    public void emptyIds_fallBackToManifestIdsOrFail() {
        IBaiduMobAds bd = plugin();
        // With empty app and unit ids, the banner call returns null instead of a view.
        assertNull(bd.createBannerView(bean("5", "", ""), new IBannerCallback() {
        }));
        // This test never idles the looper, so these failures must be reported during the preload
        // calls themselves.
        bd.preloadOpenScreen(bean("5", "", ""), new IPreloadOpenScreenCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                heard.append(tag).append(':').append(errorMsg).append(';');
            }
        });
        bd.preloadDomesticInterstitial(bean("5", "a1", ""), new IInterstitialCallback() {
            @Override
            public void loadFailure(String adId, String extra) {
                heard.append(adId).append(':').append(extra).append(';');
            }
        });
        // The splash, with both ids empty, reports IdIsNull. The interstitial, which has an app id
        // but an empty unit id, reports IdIsEmpty.
        assertEquals("Baidu_Splash_Native:IdIsNull;Baidu_Interstitial_Native:IdIsEmpty;", heard.toString());
        assertFalse(bd.isDomesticInterstitialReady());
    }

    /** The native interstitial screen for a loaded ad: its text, a tap on close reports and closes. */
    @Test
    public void nativeInterstitialScreen_showsAdAndCloses() {
        // Every media source reports a 500 ms duration and no preparation delay, so the title
        // sound can be prepared. The following test sets no provider.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // show starts an activity from the application context, so the started intent is read from
        // the application's shadow below.
        NativeInterstitialView.INSTANCE.show(new Ad("Blocks", "Build a tower of blocks"), bean("5", "a1", "u7"),
                new IInterstitialCallback() {
                    @Override
                    public void sendUmAdKey(String adId, String extra) {
                        heard.append("key").append(extra).append(';');
                    }

                    @Override
                    public void sendCloseCb(String adId, String extra) {
                        heard.append("close:").append(adId).append(';');
                    }
                });
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(NativeInterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NativeInterstitialActivity> c =
                Robolectric.buildActivity(NativeInterstitialActivity.class, started).setup();
        NativeInterstitialActivity act = c.get();
        assertEquals("Build a tower of blocks", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        // A tap on close first sends the ad key with extra "1", then the close callback with the
        // native interstitial tag.
        act.findViewById(R.id.iv_close).performClick();
        assertTrue(act.isFinishing());
        assertEquals("key1;close:Baidu_Interstitial_Native;", heard.toString());
    }

    /** A title sound that cannot be prepared: the screen still shows the ad, without sound. */
    @Test
    public void nativeInterstitialScreen_withoutSound_showsAd() {
        // The callback overrides nothing and no media provider is set, so only what the screen
        // shows and whether it stays open can be checked.
        NativeInterstitialView.INSTANCE.show(new Ad("Blocks", "Build a tower"), bean("5", "a1", "u7"),
                new IInterstitialCallback() {
                });
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        NativeInterstitialActivity act = Robolectric.buildActivity(NativeInterstitialActivity.class, started).setup().get();
        assertEquals("Build a tower", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        // The sound that could not be prepared does not close the screen.
        assertFalse(act.isFinishing());
    }

    /** The native open screen counts five seconds down and dismisses; the video patch reports its click. */
    @Test
    public void nativeOpenScreenAndVideoPatch_forLoadedAd() {
        FrameLayout root = new FrameLayout(App.get());
        // The ids and the last argument are passed to the view directly rather than in a bean.
        root.addView(new NativeOpenScreenView(App.get(), new IShowOpenScreenCallback() {
            @Override
            public void onDismissed(String adId) {
                heard.append("dismissed:").append(adId).append(';');
            }
        }, new Ad("Zoo", "Animals"), "a1", "u8", "1"));
        // Advancing the main looper's clock by six seconds, one more than the countdown, runs it
        // to the end, so onDismissed fires with the native splash tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("dismissed:Baidu_Splash_Native;", heard.toString());

        heard.setLength(0);
        View patch = new NativeVideoPatchPreView(App.get(), new Ad("Songs", "Sing along"), bean("5", "a1", "u9"),
                new IInterstitialCallback() {
                    @Override
                    public void sendClickCb(String adId, String extra) {
                        heard.append("click:").append(adId).append(';');
                    }
                });
        // The video patch shows the ad's description, not its title, in this view.
        assertEquals("Sing along", ((TextView) patch.findViewById(R.id.tv_third_ad_title)).getText().toString());
        // A tap on the content area reports sendClickCb with the native video-patch tag.
        patch.findViewById(R.id.rl_third_ad_content).performClick();
        assertEquals("click:Baidu_Videopatch_Native;", heard.toString());
    }

    /** A loaded Baidu feed ad, as the SDK hands it to the app. */
    private static final class Ad implements NativeResponse {
        private final String title;
        private final String desc;

        Ad(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override public String getTitle() { return title; }
        @Override public String getDesc() { return desc; }
        @Override public String getImageUrl() { return "http://127.0.0.1:1/ad.png"; }
        @Override public String getIconUrl() { return ""; }
        @Override public boolean isNeedDownloadApp() { return false; }
        /**
         * Registration and handleClick do nothing, so taps reach the test only through the
         * plugin's own callbacks.
         */
        @Override public void registerViewForInteraction(View view, AdInteractionListener listener) { }
        @Override public void handleClick(View view, boolean isDownloadConfirm) { }
    }
}
