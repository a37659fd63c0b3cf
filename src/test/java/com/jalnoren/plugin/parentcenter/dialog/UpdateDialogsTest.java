/*
 * Tests the self-update dialog and the all-apps update dialog against a local mock server started
 * by ParentCenterServer. Each test sets the network type on the shadow connectivity manager,
 * queues a JSON reply that carries a download link, clicks, and then waits for the store intent.
 * Waiting is needed because the reply is handled on the io thread and the start only comes back
 * through the main looper. setUp installs a store package so the intent can name it, and tearDown
 * stops the server.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Updating this app (UpdateVersionDialog) and other apps (UpdateAllDialog): the download link
 * comes from the server (local) and opens in the device's store; mobile data asks first
 * (PCNetTipDialog), no network only shows a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {
    private MockWebServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = ParentCenterServer.start();
        // The store package is installed into the shadow package manager so the update can aim its
        // intent at it; the tests check this with store.getPackage().
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(App.get().getPackageManager()).installPackage(market);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ParentCenterServer.stop(server);
    }

    /**
     * A negative type clears the active network, which the dialogs treat as no network. Any other
     * value installs a connected network of that ConnectivityManager type. The method is
     * package-visible and static so VideoZipDownloadTest reuses it.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Queues one reply with status "1" and a data array whose first element holds openUrl. Each
     * queued reply answers a single request.
     */
    private void replyLink(String url) {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"openUrl\":\"" + url + "\"}]}"));
    }

    /** The store intent the update opened (the reply is handled on the io thread). */
    private Intent awaitStoreIntent() throws InterruptedException {
        // Polls for up to 60 s. Each round idles the main looper so posted work runs, takes the
        // next intent started from the application, and sleeps 50 ms if none arrived. It returns
        // null when the limit passes.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(App.get()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void updateThisAppOpensItsStorePage() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        replyLink("http://127.0.0.1/self.apk");
        UpdateVersionDialog dialog = new UpdateVersionDialog(activity);
        dialog.show();
        // Showing the dialog already records a time under DATA_UPDATE_APP_TIME, before anything is
        // clicked.
        assertTrue(SpUtil.getLong("DATA_UPDATE_APP_TIME", 0) > 0);

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/v4/get_apk_download_url", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("app_key=" + App.get().getPackageName()));
        Intent store = awaitStoreIntent();
        assertNotNull(store);
        assertEquals("market://details?id=" + App.get().packName, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void noNetworkOnlyToasts() {
        // With no network, confirm only shows the toast. The dialog stays open and no request
        // reaches the server.
        network(-1);
        UpdateVersionDialog dialog = new UpdateVersionDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void updateAllOnMobileDataAsksFirstThenKeepsTheLink() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        AppInfoBean app = new AppInfoBean();
        app.setPackageName("com.example.other");
        app.setName("其他");
        List<AppInfoBean> apps = new ArrayList<>();
        apps.add(app);
        UpdateAllDialog dialog = new UpdateAllDialog(activity, apps);
        dialog.show();
        GridView grid = dialog.findViewById(R.id.rv_update);
        assertEquals(1, grid.getAdapter().getCount());

        // On mobile data, confirm shows PCNetTipDialog before any request, and cancelling it
        // closes the tip with the request count still 0.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PCNetTipDialog);
        assertEquals(0, server.getRequestCount());
        tip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(tip.isShowing());
        assertEquals(0, server.getRequestCount());

        // A row: the tip again, and on confirm the link is fetched, kept, and opened in the store.
        replyLink("http://127.0.0.1/other.apk");
        // A fresh dialog and a row's own update button give the same tip. Confirming it makes the
        // one request, opens the store for that package, and keeps the link in getOpenUrlMap under
        // the package name.
        dialog = new UpdateAllDialog(activity, apps);
        dialog.show();
        grid = dialog.findViewById(R.id.rv_update);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_update).performClick();
        tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(server.takeRequest(60, TimeUnit.SECONDS));
        Intent store = awaitStoreIntent();
        assertEquals("market://details?id=com.example.other", store.getDataString());
        assertEquals("http://127.0.0.1/other.apk", dialog.getOpenUrlMap().get("com.example.other"));

        // Once kept, the link is not asked for again.
        network(ConnectivityManager.TYPE_WIFI);
        // On wifi no tip is shown, and the second click reuses the kept link. The count stays 1,
        // and the 100 ms takeRequest returning null shows that no new request arrived.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_update).performClick();
        assertNotNull(awaitStoreIntent());
        assertEquals(1, server.getRequestCount());
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
    }
}
