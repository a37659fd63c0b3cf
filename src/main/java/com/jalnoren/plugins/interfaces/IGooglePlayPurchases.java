/*
 * Purchase contract mixing synchronous ownership checks with calls that return nothing, so their
 * results stay inside the plugin.
 */
package com.jalnoren.plugins.interfaces;

import java.util.List;

import rx.Observer;

/**
 * The Google Play in-app purchase plugin (GooglePlayPurchases): owned products, restore, SKU
 * details, buying a product and the "remove ads" product.
 */
public interface IGooglePlayPurchases {
    boolean checkIsPaid(String productId);

    void restorePurchase();

    void getSkuDetails(List<String> skuList);

    /**
     * The only member that reports back, asynchronously, through an rx Observer of Boolean.
     */
    void pay(String productId, Observer<Boolean> observer);

    boolean isNoAd();

    void payNoAd();
}
