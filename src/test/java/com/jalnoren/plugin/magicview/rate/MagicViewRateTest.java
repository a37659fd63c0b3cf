/*
 * Robolectric tests of the rate entry. The first attaches a MagicViewRateEnterManager to a plain
 * view and clicks it. It then follows the RateGuideActivity intent that the click starts and taps
 * the rate button, checking that the guide finishes and that shouldShowRateGuide turns from true
 * to false. The second clears the active network and checks that the click starts nothing and
 * shows the no-network toast.
 */
package com.jalnoren.plugin.magicview.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rate-us entry of the home overlay: offline a tip, online the rate guide; rating there retires
 * the entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicViewRateTest {

    @Test
    public void entryOpensTheGuideAndRatingRetiresIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout entry = new FrameLayout(home);
        MagicViewRateEnterManager manager = new MagicViewRateEnterManager(entry);
        // The guide must still be wanted at the start, or the false read at the end would prove
        // nothing.
        assertTrue(MagicViewRateEnterManager.shouldShowRateGuide());
        manager.showRateEntry();

        entry.performClick();
        // The entry view was built with home as its context, so the started intent is read from
        // home's shadow.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RateGuideActivity.class.getName(), intent.getComponent().getClassName());

        // The guide is built from the very intent the click produced, so whatever extras the
        // manager put there reach it.
        RateGuideActivity guide = Robolectric.buildActivity(RateGuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.tv_rate_guide_rate).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(MagicViewRateEnterManager.shouldShowRateGuide());
    }

    @Test
    public void offlineEntryOnlyTellsToAskAParent() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test takes the device offline before the click.
        shadowOf(cm).setActiveNetworkInfo(null);
        FrameLayout entry = new FrameLayout(home);
        new MagicViewRateEnterManager(entry);

        entry.performClick();
        // Posted main-looper work is run so that any toast posted by the click has appeared before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.common_no_network_call_parent_tips), ShadowToast.getTextOfLatestToast());
    }
}
