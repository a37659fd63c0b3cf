/*
 * Reports the outcome of the owned-consumables pass and asks the app, through IResultCallback,
 * whether a purchase token was already delivered and to deliver a product.
 */
package com.ralbetec.jalnoren.pay;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;

public interface IHuaweiOwnedPurchasesWithConsumableCallback {
    void onSuccess();

    void onNoConsumable();

    void onFail(Exception ex);

    void isDelivered(String purchaseToken, String inAppPurchaseDataStr, IResultCallback<Boolean> resultCallback);

    void deliverProduct(String productId, String purchaseToken, String inAppPurchaseDataStr, IResultCallback<Boolean> callback);
}
