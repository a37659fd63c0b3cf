package com.ralbetec.jalnoren.pay.huawei;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.IHuaweiBuyResultCallback;
import com.ralbetec.jalnoren.pay.IHuaweiOwnedPurchasesWithConsumableCallback;
import com.ralbetec.jalnoren.pay.IHuaweiPayManager;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.ISuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Huawei IAP (HMS in-app purchases) module named by meta-data
 * JALNOREN_SPECIAL_PAY_HUAWEI. No HMS here: it answers unpaid: nothing owned, no products,
 * a purchase is cancelled.
 */
public class HuaweiPayManager implements IHuaweiPayManager {
    private static HuaweiPayManager instance;
    private Activity activity;

    public static synchronized HuaweiPayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new HuaweiPayManager();
        }
        return instance;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setPublicKey(String publicKey) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void queryIsReady(boolean isMust, ISuccessCallback<Boolean> callback) {
        callback.onSuccess(false);
    }

    @Override
    public void obtainProductInfo(PriceType type, List<String> productIdList, ISuccessCallback<Map<String, ProductInfoForHuawei>> callback) {
        callback.onSuccess(new HashMap<>());
    }

    @Override
    public void obtainOwnedPurchasesWithConsumable(IHuaweiOwnedPurchasesWithConsumableCallback callback) {
        callback.onNoConsumable();
    }

    @Override
    public void obtainOwnedPurchasesWithNotConsumable(List<String> productIdList, ISuccessCallback<Map<String, Boolean>> callback) {
        callback.onSuccess(unpaid(productIdList));
    }

    @Override
    public void obtainOwnedPurchasesWithSubscription(List<String> productIdList, ISuccessCallback<Map<String, Boolean>> callback) {
        callback.onSuccess(unpaid(productIdList));
    }

    @Override
    public void restoreConsumablePayWithHistory(Activity activity, ISuccessCallback<List<String>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void registerPurchaseTokenListener(IResultCallback<List<String>> listener) {
    }

    @Override
    public void showSubscription(String productId) {
    }

    @Override
    public void restorePay(String productId, PriceType priceType, IHuaweiBuyResultCallback buyCallback,
                           IHuaweiOwnedPurchasesWithConsumableCallback consumableCallback) {
        consumableCallback.onNoConsumable();
    }

    @Override
    public void buy(PriceType priceType, String productId, String developerPayload, IHuaweiBuyResultCallback callback) {
        callback.onCancel();
    }

    private static Map<String, Boolean> unpaid(List<String> productIdList) {
        Map<String, Boolean> result = new HashMap<>();
        if (productIdList != null) {
            for (String id : productIdList) {
                result.put(id, false);
            }
        }
        return result;
    }
}
