/*
 * Robolectric test that starts MarketTipActivity with app_key, app_name and ad_place extras and
 * checks the shown name. It then clicks the install image and checks that a view intent for the
 * market details page of the app_key was started and that the page is finishing.
 */
package com.jalnoren.plugin.markettip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalnoren.plugin.markettip.activity.MarketTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The market tip page: shows the app to install and sends the player to the market.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTipTest {

    @Test
    public void installButtonOpensTheMarketPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTipActivity.class)
                .putExtra("app_key", "com.example.game")
                .putExtra("app_name", "Example Game")
                .putExtra("ad_place", "1");
        MarketTipActivity page = Robolectric.buildActivity(MarketTipActivity.class, intent).setup().get();
        assertEquals("Example Game", ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());

        page.findViewById(R.id.iv_install).performClick();

        // The started intent is read from the application's shadow rather than the page's.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertTrue(page.isFinishing());
    }
}
