/*
 * Checks the daily traffic total that NetworkInfoManager keeps, using the Counter shadow in place
 * of TrafficStats so the test sets the received bytes and keeps sent bytes at zero. Each counterAt
 * call sends a connectivity broadcast and idles the looper, which gives the manager a new reading.
 * The stored total starts at 900 MB with a reset day of yesterday, yet only the 120 MB read on
 * mobile is expected. After a switch to Wi-Fi and a restart of monitoring, a jump to 400 MB adds
 * nothing. tearDown stops monitoring after each test.
 */
package com.jalnoren.plugin.account.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Looper;

import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * Traffic accounting for traffic protection: the app's own bytes on a mobile network add up (read
 * through AccountPao by RecommendNetManager); bytes on Wi-Fi do not; a new day starts from zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkInfoManagerTest.Counter.class)
public class NetworkInfoManagerTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /** The device's byte counter for this app. */
    @Implements(TrafficStats.class)
    public static class Counter {
        /**
         * Static because the shadowed TrafficStats methods are static; every uid reads this same
         * value.
         */
        static long bytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 0;
        }
    }

    private static final long MB = 1024 * 1024;

    private void network(int type) {
        // Sets the active network on the shadowed ConnectivityManager, as a connected network of
        // the given type.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void counterAt(long bytes) {
        Counter.bytes = bytes;
        // The connectivity broadcast is what makes the manager read the counter again; idling the
        // looper delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }


    @After
    public void tearDown() {
        NetworkInfoManager.stopMonitoring();
    }

    @Test
    public void mobileBytesAddUpWifiBytesDoNotAndANewDayStartsAtZero() {
        SpUtil.putLong("parent_center_traffic_total_use", 900 * MB);
        // Day index is epoch millis divided by 86400000, so subtracting one marks the last reset
        // as yesterday.
        SpUtil.putLong("parent_center_traffic_last_reset_time", System.currentTimeMillis() / 86400000L - 1);
        network(ConnectivityManager.TYPE_MOBILE);
        NetworkInfoManager.startMonitoring();

        counterAt(5 * MB);
        counterAt(125 * MB);
        // The first reading, 5 MB, is only the baseline: 125 MB minus 5 MB gives the 120 MB
        // counted, and the seeded 900 MB is gone.
        assertEquals(120 * MB, NetworkInfoManager.getTotalBytes());
        // 120 MB of bytes comes back as 120, so the value is read in whole megabytes of 1024 *
        // 1024 bytes.
        assertEquals(120, RecommendNetManager.getTrafficMegabit());

        network(ConnectivityManager.TYPE_WIFI);
        // Monitoring is restarted so it starts again while Wi-Fi is the active network.
        NetworkInfoManager.stopMonitoring();
        NetworkInfoManager.startMonitoring();
        counterAt(400 * MB);
        assertEquals(120 * MB, NetworkInfoManager.getTotalBytes());
    }
}
