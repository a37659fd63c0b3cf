/*
 * Holds the request header values as plain mutable fields, each with one getter and one setter.
 * There is no checking or conversion, so a getter returns exactly what its setter last received.
 * Almost every field is a string that stays null until it is set. Only AccountID and IsFirstOpen
 * are numbers, and both start at zero.
 */
package com.jalnoren.aiolos.pojo;

/** Aiolos request header, sent as JSON in ClientHeaderInfo. */
public class AiolosHeader {
    /**
     * Project, product and app key are stored as given. Nothing here checks that they are present
     * or non-empty.
     */
    private String ProjectID;
    private String ProductID;
    private String AppKey;
    private String PackageName;
    private String ChCode;
    /**
     * The version values are strings, so a caller holding numeric version codes must turn them
     * into text before setting them.
     */
    private String VerCode;
    private String VerID;
    /**
     * This is a string, not a boolean, so its accepted spellings depend on whoever fills it in.
     */
    private String IsDebug;
    /**
     * The SDK version pair is held as text, like the app version pair above.
     */
    private String SdkVer;
    private String SdkVerID;
    /**
     * The two platform strings and the OS type are independent fields, and setting one never
     * changes the others.
     */
    private String Platform;
    private String Platform2;
    private String OsType;
    /**
     * The token and its type are set separately, and nothing here keeps the two in step.
     */
    private String PushToken;
    private String PushTokenType;
    /**
     * Each identifier field below holds its own value or null. None of them is derived from
     * another, and setting one leaves the rest untouched.
     */
    private String DeviceID;
    private String GoogleID;
    private String Gaid;
    private String Imei;
    private String Mac;
    private String Serial;
    private String AndroidID;
    private String Oaid;
    private String Vaid;
    private String Aaid;
    private String OpenID;
    /**
     * This is the only long field. An account that was never set reads as 0, the same as an
     * explicit 0.
     */
    private long AccountID;
    /**
     * Screen is kept as one string rather than as separate width and height numbers.
     */
    private String Screen;
    /**
     * The three language fields are stored independently, and none of them falls back to another
     * when it is null.
     */
    private String DeviceLang;
    private String AppLang;
    private String Lang;
    /**
     * OS version, model and device type are free-form strings that are null until set.
     */
    private String OsVer;
    private String DeviceModel;
    private String DeviceType;
    /**
     * An int flag that starts at 0, so a header that never had it set reports 0.
     */
    private int IsFirstOpen;
    /**
     * Network and country are free-form text that is null until set.
     */
    private String Net;
    private String Country;

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getChCode() {
        return ChCode;
    }

    public void setChCode(String ChCode) {
        this.ChCode = ChCode;
    }

    public String getVerCode() {
        return VerCode;
    }

    public void setVerCode(String VerCode) {
        this.VerCode = VerCode;
    }

    public String getVerID() {
        return VerID;
    }

    public void setVerID(String VerID) {
        this.VerID = VerID;
    }

    public String getIsDebug() {
        return IsDebug;
    }

    public void setIsDebug(String IsDebug) {
        this.IsDebug = IsDebug;
    }

    public String getSdkVer() {
        return SdkVer;
    }

    public void setSdkVer(String SdkVer) {
        this.SdkVer = SdkVer;
    }

    public String getSdkVerID() {
        return SdkVerID;
    }

    public void setSdkVerID(String SdkVerID) {
        this.SdkVerID = SdkVerID;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String Platform) {
        this.Platform = Platform;
    }

    public String getPlatform2() {
        return Platform2;
    }

    public void setPlatform2(String Platform2) {
        this.Platform2 = Platform2;
    }

    public String getOsType() {
        return OsType;
    }

    public void setOsType(String OsType) {
        this.OsType = OsType;
    }

    public String getPushToken() {
        return PushToken;
    }

    public void setPushToken(String PushToken) {
        this.PushToken = PushToken;
    }

    public String getPushTokenType() {
        return PushTokenType;
    }

    public void setPushTokenType(String PushTokenType) {
        this.PushTokenType = PushTokenType;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getGoogleID() {
        return GoogleID;
    }

    public void setGoogleID(String GoogleID) {
        this.GoogleID = GoogleID;
    }

    public String getGaid() {
        return Gaid;
    }

    public void setGaid(String Gaid) {
        this.Gaid = Gaid;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String Mac) {
        this.Mac = Mac;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public String getAndroidID() {
        return AndroidID;
    }

    public void setAndroidID(String AndroidID) {
        this.AndroidID = AndroidID;
    }

    public String getOaid() {
        return Oaid;
    }

    public void setOaid(String Oaid) {
        this.Oaid = Oaid;
    }

    public String getVaid() {
        return Vaid;
    }

    public void setVaid(String Vaid) {
        this.Vaid = Vaid;
    }

    public String getAaid() {
        return Aaid;
    }

    public void setAaid(String Aaid) {
        this.Aaid = Aaid;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public long getAccountID() {
        return AccountID;
    }

    public void setAccountID(long AccountID) {
        this.AccountID = AccountID;
    }

    public String getScreen() {
        return Screen;
    }

    public void setScreen(String Screen) {
        this.Screen = Screen;
    }

    public String getDeviceLang() {
        return DeviceLang;
    }

    public void setDeviceLang(String DeviceLang) {
        this.DeviceLang = DeviceLang;
    }

    public String getAppLang() {
        return AppLang;
    }

    public void setAppLang(String AppLang) {
        this.AppLang = AppLang;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String Lang) {
        this.Lang = Lang;
    }

    public String getOsVer() {
        return OsVer;
    }

    public void setOsVer(String OsVer) {
        this.OsVer = OsVer;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String DeviceModel) {
        this.DeviceModel = DeviceModel;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    public int getIsFirstOpen() {
        return IsFirstOpen;
    }

    public void setIsFirstOpen(int IsFirstOpen) {
        this.IsFirstOpen = IsFirstOpen;
    }

    public String getNet() {
        return Net;
    }

    public void setNet(String Net) {
        this.Net = Net;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

}
