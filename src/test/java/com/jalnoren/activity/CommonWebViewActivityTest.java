/*
 * Under Robolectric, this checks that the landscape launcher hands the refund URL to the web page
 * activity and that the activity loads it into its web view. It also checks that an activity built
 * from an intent carrying no URL finishes during setup.
 */
package com.jalnoren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void refundPageOpensInTheWebPage_emptyAddressCloses() {
        CommonWebViewActivity.toLandscapeActivity(App.get(), UrlUtil.getRefundUrl());
        // Robolectric records started intents instead of running them, so the test pops the
        // launcher's intent and builds the activity from it.
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
        // This assumes the web view is the first child of the content frame; a layout that places
        // another view first makes the cast fail.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/h5/refund.html", shadowOf(web).getLastLoadedUrl());

        Activity empty = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(App.get(), CommonWebViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
