/*
 * Exercises three parent-center managers. Default rest-time limits are fetched from a local
 * MockWebServer and stored for RestTimeHelper. The parents' mailbox from the server is merged with
 * the cached mails file. A first-in-first-out dialog queue shows dialogs one at a time. Each
 * network test enqueues one canned reply and checks the recorded request's path and body. It then
 * polls the main looper until the asynchronous result lands, or waits for replies when a status-0
 * reply must leave stored data unchanged.
 */
package com.jalnoren.plugin.parentcenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jalnoren.managers.RestTimeHelper;
import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.bean.MailBean;
import com.jalnoren.plugin.parentcenter.file.ParentsMailFile;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The parent center's managers: default time limits and the parents' mailbox from the parent-center
 * server (a local MockWebServer through the base-URL setting), and the FIFO dialog queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ParentCenterServer.start();
    }

    @After
    public void tearDown() throws Exception {
        ParentCenterServer.stop(server);
    }

    /**
     * Same polling as elsewhere: 20 ms sleeps, main looper idled each round, and a 60 s limit
     * after which the assertions decide.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void defaultTimeLimitsComeFromTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"every_use_time\":\"30\","
                + "\"every_rest_time\":\"10\",\"getup_time\":\"7:30\",\"sleep_time\":\"24:00\"}]}"));
        ParentsTimeDataManager.INSTANCE.loadDefaultRestTime();
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/ParentsTime/getList", request.getPath());
        // The daily-use key becoming non-empty is the sign that the reply has been stored; the
        // other fields are read only after it.
        waitFor(() -> !RestTimeHelper.INSTANCE.getKeyChain("PC_Daily_UseTime", "").isEmpty());
        assertEquals("30", RestTimeHelper.INSTANCE.getDailyUseTime());
        // The reply's every_rest_time value of 10 is what getWeekendRestTime returns.
        assertEquals("10", RestTimeHelper.INSTANCE.getWeekendRestTime());
        assertEquals("7:30", RestTimeHelper.INSTANCE.getWakeUpTime());
        // The reply's 24:00 is not stored, so the helper still gives 22:00.
        assertEquals("invalid sleep time is not taken", "22:00", RestTimeHelper.INSTANCE.getSleepTime());
    }

    @Test
    public void parentsMailboxIsMergedAndKept() throws Exception {
        MailBean old = new MailBean();
        old.setId("1");
        old.setOpen_type("4");
        // Wrapped in an ArrayList because List.of alone gives an immutable list.
        ParentsMailFile.INSTANCE.saveParentsMails(new java.util.ArrayList<>(List.of(old)));
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"id\":\"7\",\"open_type\":\"1\",\"title\":\"hello\"}]}"));
        ParentsMailManager.INSTANCE.initParentsMailData();
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/ParentsCenter/mailBox", request.getPath());
        // The cached mail's id is sent as the number 1 under activity_id, with no_activity_id
        // empty.
        assertEquals("{\"activity_id\":[1],\"no_activity_id\":[]}", request.getBody().readUtf8());
        // Two mails means the server's id 7 has been merged with the cached id 1 and written back
        // to the file.
        waitFor(() -> ParentsMailFile.INSTANCE.getParentsMails().size() == 2);
        List<MailBean> mails = ParentsMailFile.INSTANCE.getParentsMails();
        assertEquals("new first", "7", mails.get(0).getId());
        assertEquals("1", mails.get(1).getId());
        // A successful merge that brings new mail sets the bubble flag.
        assertTrue(SpUtil.getBoolean("VARIABLE_PARENTS_MAIL_BUBBLES", false));
    }

    @Test
    public void failedMailboxReplyKeepsTheCache() throws Exception {
        // The cache starts empty, so any mail found afterwards could only have come from the
        // status-0 body.
        ParentsMailFile.INSTANCE.saveParentsMails(new java.util.ArrayList<>());
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":[{\"id\":\"9\"}]}"));
        ParentsMailManager.INSTANCE.initParentsMailData();
        server.takeRequest(60, TimeUnit.SECONDS);
        ParentCenterServer.awaitReplies();
        assertTrue(ParentsMailFile.INSTANCE.getParentsMails().isEmpty());
        assertFalse(SpUtil.getBoolean("VARIABLE_PARENTS_MAIL_BUBBLES", false));
    }

    @Test
    public void dialogsShowOneAtATimeInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        boolean[] empty = {false};
        StringBuilder dismissed = new StringBuilder();
        // a dialog an earlier test left showing in this process is not waited for
        FifoDialogManager.INSTANCE.clearCurrentDialog();
        // The dismiss callback records the moment the queue has run empty.
        FifoDialogManager.INSTANCE.setDismissCallback(() -> empty[0] = true);
        FifoDialogManager.INSTANCE.showDialog(first, d -> dismissed.append("1"));
        // Queued while the first dialog is showing, so it is held back.
        FifoDialogManager.INSTANCE.showDialog(second, d -> dismissed.append("2"));
        assertTrue(first.isShowing());
        assertFalse("waits for the first", second.isShowing());
        first.dismiss();
        // The next dialog is shown only after the dismissal is handled on the main looper, which
        // is why the looper is idled before checking.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isShowing());
        assertFalse(empty[0]);
        second.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Each dialog's own listener ran exactly once, in queue order.
        assertEquals("12", dismissed.toString());
        assertTrue("queue empty reported", empty[0]);
    }
}
