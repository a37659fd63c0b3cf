/*
 * Holds the fields of one payment request as a mutable Serializable bean. Each field has a plain
 * getter and setter, and toString prints every field. The class does no validation and no parsing,
 * so whatever the caller sets is passed on as is.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;

import java.io.Serializable;

/**
 * Serializable description of one payment request handed to JalnoRenPayHttpApi.pay. Every field is
 * optional at this level, and amount defaults to 0 when unset.
 */
public class PayBean implements Serializable {
    private PayType payType;
    private PriceType priceType;
    private String goodsId;
    private String sku;
    /**
     * Plain int, so an unset bean reports 0.
     */
    private int amount;
    private String productName;
    private String productDesc;
    private String initJson;
    private String accountId;
    private String restrictionId;



    public PayType getPayType() {
        return payType;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSku() {
        return sku;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getInitJson() {
        return initJson;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Any int is stored, including zero or a negative value; no range check happens here.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Stored verbatim; this class never parses or checks the JSON text.
     */
    public void setInitJson(String initJson) {
        this.initJson = initJson;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Unlike the other fields, its getter comes after its setter; the behaviour is the same.
     */
    public void setRestrictionId(String restrictionId) {
        this.restrictionId = restrictionId;
    }

    public String getRestrictionId() {
        return restrictionId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nulls print as null through
        // concatenation, so an unset sku shows as sku='null' while an unset payType shows as
        // payType=null.
        return "PayBean{" +
                "payType=" + payType +
                ", priceType=" + priceType +
                ", goodsId='" + goodsId + '\'' +
                ", sku='" + sku + '\'' +
                ", amount=" + amount +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", initJson='" + initJson + '\'' +
                ", accountId='" + accountId + '\'' +
                ", restrictionId='" + restrictionId + '\'' +
                '}';
    }
}
