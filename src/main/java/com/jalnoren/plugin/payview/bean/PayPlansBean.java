/*
 * Reply model of one VIP combo. Every value, the prices included, arrives as a String, and tag is
 * null when the combo has none.
 */
package com.jalnoren.plugin.payview.bean;

/**
 * 描述：vip 支付套餐 (one combo: id, name, price, original price and an optional tag).
 */
public class PayPlansBean {
    private String id;
    private String name;
    private String price;
    private String original_price;
    private String tag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return original_price;
    }

    /**
     * PayComboFragment hands this value to its PayComboLayout card as it is.
     */
    public String getTag() {
        return tag;
    }
}
