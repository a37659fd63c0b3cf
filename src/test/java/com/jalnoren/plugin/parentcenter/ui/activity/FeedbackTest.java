/*
 * Drives the help-and-feedback screen under Robolectric. The game-facing call opens
 * FeedbackActivity with a JSON map of questions to answers, and the search box filters those
 * question groups. The feedback form then posts to a MockWebServer that ParentCenterServer starts
 * before each test and stops after it. The test follows one order: list, filter, open the form,
 * submit it empty and see it rejected locally, fill it in, submit again, then wait for the form
 * fragment to close.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.jalnoren.plugin.parentcenter.ParentCenterServer;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.ui.fragment.FeedbackFragment;
import com.jalnoren.plugins.pao.ParentCenterPao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Help and feedback as the game opens it (route openFeedback -> ParentCenterPao.openFeedback): the
 * questions, the search, and the feedback form posting to the parent-center server (local).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A fresh server is started in setUp and stopped in tearDown. Its request count and recorded
     * request are what the test checks.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        server = ParentCenterServer.start();
    }

    @After
    public void tearDown() throws Exception {
        ParentCenterServer.stop(server);
    }

    private FeedbackActivity open() {
        // A started plain activity lets the launch that openFeedback issues be caught as its next
        // started activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // There are two question keys with one answer each, so the list starts with two groups.
        ParentCenterPao.openFeedback("{\"怎么设置游戏时间\":[\"在家长中心设置\"],\"如何退款\":[\"联系客服\"]}");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // Only building the activity from the captured intent shows the page. The assert above
        // fails first if openFeedback started nothing.
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackIsPostedToTheServer() throws Exception {
        FeedbackActivity help = open();
        ExpandableListView list = help.findViewById(R.id.lv_help);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        ((EditText) help.findViewById(R.id.et_search)).setText("退款");
        // The search word appears in only one of the two questions, so one group remains.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());

        help.findViewById(R.id.btn_feedback_about).performClick();
        // Idling lets the fragment transaction from the click commit before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackFragment form = (FeedbackFragment) help.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment);
        assertNotNull(form);
        help.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("empty form is not sent", "请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // The empty submit stops at the toast, so nothing reaches the server.
        assertEquals(0, server.getRequestCount());

        // The success reply is queued before the second submit so the post gets it.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\"}"));
        ((EditText) help.findViewById(R.id.et_feedback_content)).setText("声音太小");
        ((EditText) help.findViewById(R.id.et_feedback_contact)).setText("13800000000");
        help.findViewById(R.id.tv_feedback_submit).performClick();
        // takeRequest returns null after 60 s with no request, so a missing post fails at getPath.
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/" + FeedbackFragment.FEEDBACK_PATH, request.getPath());
        String body = request.getBody().readUtf8();
        // The body is form-encoded: the contact appears as typed, and the content appears
        // percent-encoded under suggest_discrib.
        assertTrue(body, body.contains("contact=13800000000"));
        assertTrue(body, body.contains("suggest_discrib=%E5%A3%B0%E9%9F%B3%E5%A4%AA%E5%B0%8F"));
        // This polls for up to 60 s, idling the main looper every 20 ms so the reply's callback
        // can remove the form. A timeout shows up in the assert below.
        for (long end = System.currentTimeMillis() + 60_000;
             help.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment) != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the form closes once sent", help.getSupportFragmentManager().findFragmentById(R.id.full_screen_fragment));
    }
}
