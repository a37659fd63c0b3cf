/*
 * Starts the whole app with StartDriver and asks the payment routes as a game would; with no Play
 * store the purchase never completes, so checkIsPaid, the pao and the home's purchase button all
 * still show the app unpaid. The second test checks BillingManager's expiry around a seven-day
 * boundary.
 */
package com.jalnoren.plugin.googleplaypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.start.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GooglePlayPurchases plugin as the app registers it, on Play Billing with no Play store here. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchasesTest {

    @Test
    public void withoutPlayTheGamesPurchaseLeavesTheAppUnpaid() {
        StartDriver driver = new StartDriver();
        driver.start(StartDriver.launcherIntent());
        // thirdPay itself answers code 1 although no purchase follows.
        assertTrue(PlatformSystem.openProtocol("jalnoren://business/thirdPay?{\"productId\":\"remove_ads\"}", "1")
                .contains("\"code\":1"));
        PlatformSystem.openProtocol("jalnoren://business/restorePurchase?{}", "1");
        driver.follow();

        String paid = PlatformSystem.openProtocol("jalnoren://business/checkIsPaid?{\"productId\":\"remove_ads\"}", "1");
        assertTrue(paid, paid.contains("false"));
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isAllow());
        // the home overlay still offers the purchase
        View purchase = App.get().mainActivity.findViewById(R.id.magic_view_purchase_btn);
        assertEquals(View.VISIBLE, purchase.getVisibility());
    }

    @Test
    public void weekPurchaseExpiresAfterSevenDays() {
        // One day is 86,400,000 ms; a purchase 6 days back is not expired and one 7 days back is,
        // so the limit lies between them.
        long day = 24 * 60 * 60 * 1000L;
        assertFalse(BillingManager.INSTANCE.isPurchaseExpired(System.currentTimeMillis() - 6 * day));
        assertTrue(BillingManager.INSTANCE.isPurchaseExpired(System.currentTimeMillis() - 7 * day));
    }
}
