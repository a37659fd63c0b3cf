/*
 * Collects the strings of a payment request, such as AccountID, AppID, PaymentChannelID, GoodID
 * and OrderType, plus an ExtBean holding NonceStr. Setters and getters pass values through without
 * checks or defaults, so any field left unset stays null.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PayRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String AccountID;
    private String AppID;
    private String AppName;
    private String Channel;
    private String PaymentChannelID;
    private String GoodID;
    private String OrderType;
    private String Phone;
    private String Rid;
    private String PlatForm;
    private String Scene;
    private String Version;
    /**
     * Null until setExt is called; with Gson's default settings a null Ext is left out of the
     * JSON.
     */
    private ExtBean Ext;

    public String getAccountID() {
        return AccountID;
    }

    public String getAppID() {
        return AppID;
    }

    public String getAppName() {
        return AppName;
    }

    public String getChannel() {
        return Channel;
    }

    public ExtBean getExt() {
        return Ext;
    }

    public String getGoodID() {
        return GoodID;
    }

    public String getOrderType() {
        return OrderType;
    }

    public String getPaymentChannelID() {
        return PaymentChannelID;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPlatForm() {
        return PlatForm;
    }

    public String getRid() {
        return Rid;
    }

    public String getScene() {
        return Scene;
    }

    public String getVersion() {
        return Version;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }


    public void setGoodID(String GoodID) {
        this.GoodID = GoodID;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public void setPaymentChannelID(String PaymentChannelID) {
        this.PaymentChannelID = PaymentChannelID;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setPlatForm(String PlatForm) {
        this.PlatForm = PlatForm;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public void setScene(String Scene) {
        this.Scene = Scene;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public void setExt(ExtBean Ext) {
        this.Ext = Ext;
    }

    /**
     * Static nested, so it is built on its own and attached through setExt; under the same default
     * policy its one field is serialized under the key NonceStr.
     */
    public static class ExtBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String NonceStr;

        public String getNonceStr() {
            return NonceStr;
        }

        public void setNonceStr(String NonceStr) {
            this.NonceStr = NonceStr;
        }
    }
}
