/*
 * Drives the renewal and subscription pay pages under Robolectric against a MockWebServer that
 * serves the pay plans. setUp starts the server and points UrlUtil.BASE_URL_KEY at it, so every
 * activity built afterwards sends its plan request there. tearDown clears the property before it
 * stops the server. Only the renewal plan request with type=2 gets a plan list, and all other
 * paths get status 0 with no data. await and json are shared from MemberCenterTest.
 */
package com.jalnoren.plugin.payview.activity;

import static com.jalnoren.plugin.payview.activity.MemberCenterTest.await;
import static com.jalnoren.plugin.payview.activity.MemberCenterTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.widget.SubscribeFailedDialog;
import com.jalnoren.utils.UrlUtil;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Renewal combos, the pay bar's login and pay-result paths, and the subscription page's result (local pay server). */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {
    /**
     * Started fresh in every setUp and stopped in every tearDown, so no test sees another test's
     * requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The match uses startsWith, so extra query parameters after type=2 still match.
                // The single plan priced 168 is what the renewal test waits to see on the pay
                // button.
                if (request.getPath().startsWith("/v4/get_pay_plans?type=2")) {
                    return json("{\"status\":\"1\",\"data\":[{\"id\":\"r1\",\"name\":\"续费年卡\",\"price\":\"168\",\"original_price\":\"198\"}]}");
                }
                // Any other request, including plans of other types, gets status 0 and an empty
                // list.
                return json("{\"status\":\"0\",\"data\":[]}");
            }
        });
        server.start();
        // This is set after start() because server.url needs the bound port. It must be set before
        // an activity is built for the page to reach this server.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared before shutdown so a later test cannot pick up the address of a
        // stopped server.
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }

    @Test
    public void renewalLoadsRenewCombosAndAsksLoginBeforePay() throws Exception {
        RenewalActivity activity = Robolectric.buildActivity(RenewalActivity.class).setup().get();
        TextView commit = activity.findViewById(R.id.commitTv);
        // The plans load off the main thread, so the test polls until the button text holds the
        // price instead of reading it right after setup.
        await(() -> commit.getText().toString().contains("168"));
        assertEquals("立即支付 ¥168", commit.getText().toString());
        assertEquals("续费", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        commit.performClick();
        // the login check and what it opens run on the tap
        shadowOf(Looper.getMainLooper()).idle();
        // Without a login, the tap must not open PayMethodActivity. Both a null next intent and an
        // intent for any other page pass this check.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !PayMethodActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void unpaidResultLeavesNoSuccessDialog() throws Exception {
        RenewalActivity activity = Robolectric.buildActivity(RenewalActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // Request code 8888 with RESULT_CANCELED and no data intent is the unpaid case fed
        // straight into the page.
        activity.onActivityResult(8888, Activity.RESULT_CANCELED, null);
        // The test compares against the dialog captured before the call. This shows that no new
        // dialog was shown at all, neither a success dialog nor any other.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void subscriptionPageShowsFailureDialogWhenUnpaid() throws Exception {
        SubscribeDetailForCNActivity activity = Robolectric.buildActivity(SubscribeDetailForCNActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.wv));
        // The unpaid input is the same as in the renewal test, but this page answers it with a
        // dialog.
        activity.onActivityResult(8888, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SubscribeFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The failure dialog shows over the page, and the page itself is not finished.
        assertFalse(activity.isFinishing());
    }
}
