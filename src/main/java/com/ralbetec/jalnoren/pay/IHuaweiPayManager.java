/*
 * The contract for the Huawei in-app purchase bridge. Callers set an activity and a public key,
 * check readiness, query product info and owned purchases by kind, then buy or restore. Results
 * come back through ISuccessCallback, IResultCallback and the Huawei callback interfaces rather
 * than as return values. The host's onActivityResult arguments are handed in through
 * onActivityResult.
 */
package com.ralbetec.jalnoren.pay;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.ISuccessCallback;

import java.util.List;
import java.util.Map;

/**
 * Huawei IAP manager. The implementation class is named in meta-data JALNOREN_SPECIAL_PAY_HUAWEI
 * and has a static getInstance(Activity).
 */
public interface IHuaweiPayManager {
    void setActivity(Activity activity);

    void setPublicKey(String publicKey);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void queryIsReady(boolean isMust, ISuccessCallback<Boolean> callback);

    /**
     * Product info comes back as a map from String keys to ProductInfoForHuawei, for the given
     * price type.
     */
    void obtainProductInfo(PriceType type, List<String> productIdList, ISuccessCallback<Map<String, ProductInfoForHuawei>> callback);

    void obtainOwnedPurchasesWithConsumable(IHuaweiOwnedPurchasesWithConsumableCallback callback);

    /**
     * Non-consumable and subscription checks both answer with a map from String keys to Boolean.
     */
    void obtainOwnedPurchasesWithNotConsumable(List<String> productIdList, ISuccessCallback<Map<String, Boolean>> callback);

    void obtainOwnedPurchasesWithSubscription(List<String> productIdList, ISuccessCallback<Map<String, Boolean>> callback);

    void restoreConsumablePayWithHistory(Activity activity, ISuccessCallback<List<String>> callback);

    void registerPurchaseTokenListener(IResultCallback<List<String>> listener);

    void showSubscription(String productId);

    /**
     * restorePay takes both a buy callback and a consumables callback, so it can report through
     * either interface.
     */
    void restorePay(String productId, PriceType priceType, IHuaweiBuyResultCallback buyCallback, IHuaweiOwnedPurchasesWithConsumableCallback consumableCallback);

    void buy(PriceType priceType, String productId, String developerPayload, IHuaweiBuyResultCallback callback);
}
