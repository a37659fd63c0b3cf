/*
 * Mutable holder for one product's store details: identity, price in display and micro-unit forms,
 * and subscription period, group and offer data. Every field has a plain getter and setter with no
 * checks, so unset strings stay null and numbers stay 0. Nothing here converts between a display
 * price and its micro-unit value; callers must keep each pair consistent themselves.
 */
package com.ralbetec.jalnoren.pay;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 包名：com.ralbetec.jalnoren.pay
 */
public class ProductInfoForHuawei {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a raw int; nothing in this class ties it to the PriceType enum.
     */
    private int priceType;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The period fields are opaque strings; nothing here parses or validates them.
     */
    private String subPeriod;
    private String subSpecialPeriod;
    private String subFreeTrialPeriod;
    /**
     * Held as given and returned unchanged by its getter; nothing in this class reads it.
     */
    private String developerPayload;//透传参数
    private String subGroupId;
    private String subGroupTitle;
    /**
     * Raw int with no meaning defined here; 0 until set.
     */
    private int status;
    private String country;//国家码
    private String price;
    /**
     * Example: a price of 6.00 is held as 6000000, six units times one million.
     */
    private long microsPrice;//格式化后的价格，以百万分之一作为最小单位
    private String currency;//货币码
    private String currencySymbol;//货币符号
    private String subSpecialPrice;
    private int subSpecialPeriodCycles;
    private String originalLocalPrice;//原始价格
    /**
     * Same one-millionth scale as microsPrice, so an original price of 12.00 is held as 12000000.
     */
    private long originalMicroPrice;//原始价格，百万分之一单位
    /**
     * 0 until set; no range is enforced.
     */
    private int subProductLevel;//订阅级别

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPriceType() {
        return priceType;
    }
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }
    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }
    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
    }

    public String getCurrency() {
        return currency;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductName() {
        return productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getSubPeriod() {
        return subPeriod;
    }
    public void setSubPeriod(String subPeriod) {
        this.subPeriod = subPeriod;
    }

    public String getSubSpecialPeriod() {
        return subSpecialPeriod;
    }
    /**
     * The parameter spelling differs from the field, but the value lands in subSpecialPeriod,
     * which the getter reads.
     */
    public void setSubSpecialPeriod(String subspecialPeriod) {
        this.subSpecialPeriod = subspecialPeriod;
    }

    public String getSubFreeTrialPeriod() {
        return subFreeTrialPeriod;
    }
    public void setSubFreeTrialPeriod(String subfreeTrialPeriod) {
        this.subFreeTrialPeriod = subfreeTrialPeriod;
    }

    public String getSubGroupId() {
        return subGroupId;
    }
    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public String getSubGroupTitle() {
        return subGroupTitle;
    }
    public void setSubGroupTitle(String subGroupTitle) {
        this.subGroupTitle = subGroupTitle;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public long getOriginalMicroPrice() {
        return originalMicroPrice;
    }
    public void setOriginalMicroPrice(long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }
    public void setSubSpecialPrice(String subSpecialPrice) {
        this.subSpecialPrice = subSpecialPrice;
    }

    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }
    public void setSubSpecialPriceMicros(long subSpecialPriceMicros) {
        this.subSpecialPriceMicros = subSpecialPriceMicros;
    }
    /**
     * Declared after its accessors, which Java allows; it starts at 0 like the other numeric
     * fields.
     */
    private long subSpecialPriceMicros;

    public int getSubSpecialPeriodCycles() {
        return subSpecialPeriodCycles;
    }
    public void setSubSpecialPeriodCycles(int subSpecialPeriodCycles) {
        this.subSpecialPeriodCycles = subSpecialPeriodCycles;
    }

    public int getSubProductLevel() {
        return subProductLevel;
    }
    public void setSubProductLevel(int subProductLevel) {
        this.subProductLevel = subProductLevel;
    }
}
