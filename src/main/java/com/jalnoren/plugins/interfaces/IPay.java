/*
 * Pay contract for one product: toPay takes the launching Activity, the PurchaseDataBean and a
 * listener shaped like an activity result, and the two constants are the request and result codes
 * to match inside that listener.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.bean.PurchaseDataBean;

/**
 * The pay-view plugin (PayView): pays for a product through the pay server's channels. The result
 * comes back as an activity result: request 8888, result 1 = paid.
 */
public interface IPay {
    /**
     * Compared with requestCode in OnPayResultListener.onActivityResult to recognise the pay
     * result among other activity results.
     */
    int REQUEST_CODE_PAY = 8888;
    int RESULT_PAID = 1;

    /**
     * Mirrors the parameters of Activity.onActivityResult, so one activity result can be handed to
     * the listener as it arrived.
     */
    interface OnPayResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Returns nothing; the outcome arrives only through the listener.
     */
    void toPay(Activity activity, PurchaseDataBean purchaseDataBean, OnPayResultListener listener);

    /** Pays again for the product of the last toPay. */
    void retryToPay();

    /** Opens the member center; entry names where from (e.g. "Banner入口"). */
    void showPayActivity(String entry);

    /** Opens the subscription details page; entry names where from (e.g. "家长中心"), extra its id. */
    void gotoSubscribeDetail(Activity activity, String entry, String extra);
}
