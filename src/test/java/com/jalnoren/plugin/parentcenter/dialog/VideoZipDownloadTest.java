/*
 * Drives VideoZipHelper.downloadZip on wifi, mobile data and no network, and checks the dialogs it
 * raises and the outcome it reports to a DownloadInterface callback. It also checks how
 * NetTipDialog highlights a pack's size. The callback counts successes in outcome[0] and failures
 * in outcome[1]. The mock server and the FIFO dialog queue are reset around each test, so dialogs
 * and requests from one test do not reach the next.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper;
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface;
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager;
import com.jalnoren.plugin.parentcenter.util.FileUtils;
import com.jalnoren.utils.PCKeyChainUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The reminder videos' zip (VideoZipHelper.downloadZip -> DownloadDialog): its address comes from
 * the server (local) and is kept; mobile data asks first; the data-usage tip of a pack
 * (NetTipDialog) marks the size.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoZipDownloadTest {
    private MockWebServer server;
    private Activity activity;
    /**
     * Counts are used rather than flags because the first test accepts one or more failures. The
     * array is fresh for each test instance.
     */
    private final int[] outcome = new int[2];
    private final DownloadInterface callback = new DownloadInterface() {
        @Override
        public void success() {
            outcome[0]++;
        }

        @Override
        public void fail() {
            outcome[1]++;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ParentCenterServer.start();
        FifoDialogManager.INSTANCE.clearCurrentDialog();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ParentCenterServer.stop(server);
        FifoDialogManager.INSTANCE.clearCurrentDialog();
    }

    @Test
    public void downloadDialogFetchesTheZipAddressAndKeepsIt() throws Exception {
        UpdateDialogsTest.network(ConnectivityManager.TYPE_WIFI);
        // The reply's data holds the zip url plus one url per video. The helper keeps this reply
        // under "zip_address" in PCKeyChainUtils, which is checked below by looking for brush.mp4.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"zip_url\":\"zip/moves.zip\","
                + "\"brush_url\":\"brush.mp4\",\"eat_url\":\"eat.mp4\",\"siesta_url\":\"siesta.mp4\",\"sitting_url\":\"sitting.mp4\"}]}"));
        VideoZipHelper.INSTANCE.downloadZip(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);

        // On wifi, the address request goes out at once with no question first.
        assertEquals("/Feedback/get_zip_address", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        // Polls for up to 60 s, sleeping 50 ms and idling the main looper each round, until the
        // tip text switches to the downloading text, because the reply is handled off the main
        // thread.
        for (long end = System.currentTimeMillis() + 60_000;
             System.currentTimeMillis() < end && !"下载中".contentEquals(((TextView) dialog.findViewById(R.id.tv_tipInfo)).getText()); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载中", ((TextView) dialog.findViewById(R.id.tv_tipInfo)).getText().toString());
        // While downloading, confirm is INVISIBLE, so it cannot be clicked but keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_confirm).getVisibility());
        assertTrue(PCKeyChainUtils.INSTANCE.getValues("zip_address").contains("brush.mp4"));

        // Only a video that is on disk is given out.
        assertEquals("", VideoZipHelper.INSTANCE.getBrushPath());
        // Creating an empty brush.mp4 under getSdMovesPath() makes getBrushPath return its
        // absolute path. The other videos are still absent, so isAnyResourceMissing stays true.
        File brush = new File(FileUtils.getSdMovesPath() + "brush.mp4");
        brush.getParentFile().mkdirs();
        assertTrue(brush.createNewFile());
        assertEquals(brush.getAbsolutePath(), VideoZipHelper.INSTANCE.getBrushPath());
        assertTrue(VideoZipHelper.INSTANCE.isAnyResourceMissing());

        // Cancelling during the download closes the dialog and reports failure, never success.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(outcome[1] >= 1);
        assertEquals(0, outcome[0]);
    }

    @Test
    public void mobileDataAsksBeforeDownloading() {
        // On mobile data the helper asks with PCNetTipDialog first. Cancelling reports exactly one
        // failure and sends no request.
        UpdateDialogsTest.network(ConnectivityManager.TYPE_MOBILE);
        VideoZipHelper.INSTANCE.downloadZip(activity, callback);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PCNetTipDialog);
        tip.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, outcome[1]);
        assertEquals(0, server.getRequestCount());

        // With no network, no dialog is left showing and fail is not called again, so the count
        // stays at 1.
        UpdateDialogsTest.network(-1);
        VideoZipHelper.INSTANCE.downloadZip(activity, callback);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, outcome[1]);
    }

    @Test
    public void packTipMarksTheSizeAndAnswers() {
        // A one-element array lets the anonymous listener record the confirm.
        final boolean[] confirmed = {false};
        NetTipDialog tip = new NetTipDialog(activity, "识字", "25MB", new NetTipDialog.NetTipListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                confirmed[0] = true;
            }
        });
        tip.show();
        // The tip text is a Spanned. Its first ForegroundColorSpan is red and covers exactly the
        // size text, "25MB".
        Spanned text = (Spanned) ((TextView) tip.findViewById(R.id.tv_tip)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals("25MB", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // Confirm calls the listener's confirm and also closes the tip.
        tip.findViewById(R.id.tv_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(tip.isShowing());
    }
}
