/*
 * Holds the data of one purchase and maps its m-prefixed fields to plain JSON keys such as
 * productId and scene through @SerializedName. The getters return stored values unchanged, so any
 * of them can be null.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Describe:存储每次购买发生的数据
 */
public class PurchaseDataBean {
    @SerializedName("productId")
    private String mProductId;
    @SerializedName("productName")
    private String mProductName;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("paySuccessTip")
    private String mPaySuccessTip;
    @SerializedName("from")
    private String mFrom;
    @SerializedName("scene")
    private String mScene;

    /**
     * Sets productName to "" and scene to "APP". productId comes first here, while the
     * six-argument constructor takes productName first and productId second, so switching
     * constructors means reordering the arguments.
     */
    public PurchaseDataBean(String productId, String price, String paySuccessTip, String from) {
        mProductName = "";
        mProductId = productId;
        mPrice = price;
        mPaySuccessTip = paySuccessTip;
        mFrom = from;
        mScene = "APP";
    }

    /**
     * Stores every argument as given, including a null scene.
     */
    public PurchaseDataBean(String productName, String productId, String price, String paySuccessTip, String from, String scene) {
        mProductName = productName;
        mProductId = productId;
        mPrice = price;
        mPaySuccessTip = paySuccessTip;
        mFrom = from;
        mScene = scene;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getPaySuccessTip() {
        return mPaySuccessTip;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getScene() {
        return mScene;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setPaySuccessTip(String paySuccessTip) {
        mPaySuccessTip = paySuccessTip;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public void setScene(String scene) {
        mScene = scene;
    }
}
