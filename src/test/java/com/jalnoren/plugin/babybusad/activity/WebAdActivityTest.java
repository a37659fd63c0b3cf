/*
 * Launches the web ad screen through WebAdActivity.startPortrait from a plain host activity, then
 * builds the screen from the captured intent. The tests check the URL the WebView loaded, whether
 * the share button shows, and that the close button finishes the screen.
 */
package com.jalnoren.plugin.babybusad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.babybusad.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An own ad's landing page opens in the web ad screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAdActivityTest {

    private WebAdActivity open(String url, boolean share) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebAdActivity.startPortrait(from, "1", url, "own", "startup", share);
        // Under Robolectric, startPortrait only queues the intent on the host's shadow. The screen
        // is then built from that intent, so it receives the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebAdActivity.class, intent).setup().get();
    }

    @Test
    public void landingPage_isLoadedInTheWebView() {
        WebAdActivity page = open("127.0.0.1:8080/ad/landing.html", false);

        WebView web = page.findViewById(R.id.wv_content);
        assertEquals("http://127.0.0.1:8080/ad/landing.html", shadowOf(web.getView()).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void closeButton_leavesThePage() {
        WebAdActivity page = open("http://127.0.0.1:8080/ad/landing.html", true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());

        page.findViewById(R.id.iv_close).performClick();

        assertTrue(page.isFinishing());
    }
}
