/*
 * Follows the uninstall-feedback module from start-up to the server. Its initSDK fetches the
 * question list from a local MockWebServer set as the base URL, and each package-removed broadcast
 * then either opens the survey screen or posts the answer form. The two queued responses are
 * served in request order, so the question fetch must be the first request and the submission the
 * second. tearDown clears the property and stops the server so no later test reaches it.
 */
package com.jalnoren.plugin.uninstallfeedback.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.uninstallfeedback.activity.UninstallFeedbackActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class JalnoRenProductUtilTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("jalnoren.pay.baseUrl");
        server.shutdown();
    }

    @Test
    public void removedSiblingAppIsPostedToTheFeedbackServer() throws Exception {
        // Queued replies: the first answers the question fetch with one question, the second
        // answers the submission.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"id\":\"3\",\"title\":\"Too hard\"}]}"));
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        // Read after start so the base URL carries the server's real port.
        System.setProperty("jalnoren.pay.baseUrl", server.url("/").toString());

        // the SDKs start: the questions are fetched and removals are listened to
        AppModuleManager.get().getAppModule(AppModuleName.UninstallFeedback).initSDK();
        assertEquals("/V2/ParentsCenter/getUninstallQList", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // The reply is stored off the test thread, so the loop polls every 10 ms for up to 5 s
        // until the questions are readable. On timeout it falls through, and the assertions below
        // report the failure.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (UninstallFeedbackUtil.loadQuestions(RuntimeEnvironment.getApplication()).isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }

        // A package: URI carries the removed package's name to receivers; the same intent is sent
        // twice.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ralbetec.jalnoren.other"));
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        // Delivery to registered receivers runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // no earlier show on record: the survey is asked first
        Intent survey = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(survey);
        assertEquals(UninstallFeedbackActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("com.ralbetec.jalnoren.other", survey.getStringExtra("packageName"));

        // asked today already: the next removal is sent, not asked
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/V2/ParentsCenter/subUninstallQList", post.getPath());
        // The body is form-encoded; decoding it exposes the JSON array under the data field.
        String form = URLDecoder.decode(post.getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.startsWith("data=[{\"packageName\":\"com.ralbetec.jalnoren.other\""));
    }
}
