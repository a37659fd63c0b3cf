/*
 * Three kinds of purchasable product: consumable, non-consumable and subscription.
 */
package com.ralbetec.jalnoren.pay;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 包名：com.ralbetec.jalnoren.pay
 */
public enum  PriceType {
    CONSUMABLE,//可消费商品
    NONCONSUMABLE,//不可消费商品
    SUBSCRIPTION;//订阅

    public static ChangeQuickRedirect changeQuickRedirect;
}
