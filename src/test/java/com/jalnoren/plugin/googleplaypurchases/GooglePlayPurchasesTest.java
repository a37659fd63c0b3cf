package com.jalnoren.plugin.googleplaypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper;
import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;

/** The GooglePlayPurchases plugin as the app registers it, with Play Billing answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchasesTest {

    @After
    public void tearDown() {
        BillingHelper.INSTANCE.setPurchases(Collections.emptyList());
        BillingManager.INSTANCE.restorePurchase(null);
    }

    @Test
    public void unpaidBillingKeepsAdsAndPurchaseFails() {
        assertTrue(GooglePlayPurchasesPao.INSTANCE.getPlugin() instanceof PluginGooglePlayPurchases);
        GooglePlayPurchasesPao.INSTANCE.getPlugin().payNoAd();
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        List<Boolean> results = new ArrayList<>();
        GooglePlayPurchasesPao.INSTANCE.pay("level_pack", observer(results));

        assertEquals(Collections.singletonList(false), results);
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isAllow());
        assertFalse(GooglePlayPurchasesPao.INSTANCE.checkIsPaid("level_pack"));
        assertFalse(GooglePlayPurchasesPao.INSTANCE.checkIsPaid(""));
    }

    @Test
    public void restoredRemoveAdsPurchaseIsAllowed() throws Exception {
        BillingHelper.INSTANCE.setPurchases(Collections.singletonList(
                new Purchase("{\"productId\":\"remove_ads\",\"purchaseTime\":1}", "sig")));
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();

        assertTrue(GooglePlayPurchasesPao.INSTANCE.checkIsPaid("remove_ads"));
        assertTrue(GooglePlayPurchasesPao.INSTANCE.isAllow());
        assertFalse(GooglePlayPurchasesPao.INSTANCE.checkIsPaid("remove_ads_7days"));
    }

    @Test
    public void weekPurchaseExpiresAfterSevenDays() {
        long day = 24 * 60 * 60 * 1000L;
        assertFalse(BillingManager.INSTANCE.isPurchaseExpired(System.currentTimeMillis() - 6 * day));
        assertTrue(BillingManager.INSTANCE.isPurchaseExpired(System.currentTimeMillis() - 7 * day));
    }

    private static Observer<Boolean> observer(List<Boolean> results) {
        return new Observer<Boolean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(Boolean success) {
                results.add(success);
            }
        };
    }
}
