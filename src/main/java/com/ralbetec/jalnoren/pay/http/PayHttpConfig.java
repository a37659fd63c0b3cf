/*
 * Holds the settings the pay HTTP layer reads. Caller-supplied values are gathered by the nested
 * Builder into a PayHttpConfigParams object, and app and device facts are read once from a Context
 * when build() runs. Builder setters write straight into one params instance, and build() hands
 * that same instance to the private constructor, which also switches LogUtil's debug flag for the
 * whole process. Nearly every getter reads through to params, so the config and its builder stay
 * linked after build, and setAccountId or setIsLogin change what later readers see. bbAccountId is
 * the one mutable value kept outside params.
 */
package com.ralbetec.jalnoren.pay.http;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.http.crypto.DeviceInfo;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public class PayHttpConfig {
    /**
     * Static hook that the Robust hot-patch library fills when a patch for this class is loaded.
     * The PatchProxy.proxy checks in this file consult it before running a method body; when a
     * patch reports isSupported, the patch's result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String appName;
    private String resolution;
    private String model;
    private int versionCode;
    private String versionName;
    private String packageName;
    /**
     * Starts as an empty string rather than null and changes only through setBbAccountId. It is
     * not part of params, so toString leaves it out and it is never shared with the Builder.
     */
    private String bbAccountId = "";
    /**
     * The same object the Builder filled, not a copy, so Builder setter calls made after build()
     * still show up through these getters.
     */
    private PayHttpConfigParams params;

    /**
     * Reachable only through Builder.build. App name, screen size, model, version and package name
     * are read here once and cached, so a later change, such as a new screen size, is not seen
     * until a new config is built.
     */
    private PayHttpConfig(Context context, PayHttpConfigParams params) {
        this.params = params;
        // Sets LogUtil's debug flag globally, so the most recently built config decides logging
        // for every config in the process.
        LogUtil.setIsDebug(params.isDebug);
        appName = DeviceInfo.getAppName(context);
        resolution = DeviceInfo.getScreenSize(context);
        model = DeviceInfo.getModel();
        versionCode = DeviceInfo.getVersionCode(context);
        versionName = DeviceInfo.getVersionName(context);
        packageName = context.getPackageName();

    }

    public PayServer getPayServer() {
        return params.payServer;
    }

    public boolean isDebug() {
        return params.isDebug;
    }

    /**
     * True only when mode is 2. The Builder sets that only through setIsLianyun(true), and a later
     * setIsXiaomiAndHuaweiInAllApp(true) overwrites it, which makes this false.
     */
    public boolean isLianyun() {
        return params.mode == PayHttpConfigParams.MODE_VIVO_AND_OPPO;
    }

    /**
     * True only when mode is 3. If neither Builder flag is ever set to true, mode stays at the int
     * default 0, so both this and isLianyun return false.
     */
    public boolean isXiaomiAndHauweiInAllApp() {
        return params.mode == PayHttpConfigParams.MODE_XIAOMI_AND_HUAWEI_ALL_APP;
    }

    public String getAppName() {
        return appName;
    }

    public String getResolution() {
        return resolution;
    }

    public String getModel() {
        return model;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }


    public String getAppId() {
        return params.appId;
    }

    public String getCharacterAppId() {
        return params.characterAppId;
    }

    public String getAppProductId() {
        return params.appProductId;
    }

    public String getChannel() {
        return params.channel;
    }

    public String getAccountId() {
        return params.accountId;
    }

    /**
     * Writes into the shared params object, so the new id appears in getAccountId and in the
     * account id that PayCallbackWrapper attaches to failure events from then on.
     */
    public void setAccountId(String userId) {
        this.params.accountId = userId;
    }

    public String getAndroidId() {
        return params.androidId;
    }

    public String getAge() {
        return params.age;
    }


    public String getAge4SelfAd() {
        return params.age4SelfAd;
    }

    public String getAiolosDeviceId() {
        return params.aiolosDeviceId;
    }

    public String getAppUserType() {
        return params.appUserType;
    }

    public String getDevUserType() {
        return params.devUserType;
    }

    public String getAccountSignType() {
        return params.accountSignType;
    }

    public String getAccountSign() {
        return params.accountSign;
    }

    public String getIdent() {
        return params.ident;
    }

    public IAnalyticsCallback getAnalyticsCallback() {
        return params.analyticsCallback;
    }

    /**
     * Updates params in place, like setAccountId; getIsLogin reads the same field.
     */
    public void setIsLogin(boolean isLogin) {
        this.params.is_login = isLogin;
    }

    public boolean getIsLogin() {
        return params.is_login;
    }

    public String getOpenid() {
        return params.openid;
    }

    public String getMac() {
        return params.mac;
    }

    public String getImei() {
        return params.imei;
    }

    public String getOaid() {
        return params.oaid;
    }

    public String getAiolosHead() {
        return params.aiolosHead;
    }

    public String getAppletAppId() {
        return params.appletAppId;
    }

    public String getAppletUserName() {
        return params.appletUserName;
    }

    public String getAppletPath() {
        return params.appletPath;
    }

    public String getBbAccountId() {
        return bbAccountId;
    }

    public void setBbAccountId(String bbAccountId) {
        this.bbAccountId = bbAccountId;
    }

    public String getUserPhone() {
        return params.userPhone;
    }

    @Override
    public String toString() {
        // If a Robust patch replaces toString, its string is returned and the concatenation below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Embeds params.toString(), so the output lists every params field, while bbAccountId is
        // not printed.
        return "PayHttpConfig{" +
                "params=" + params +
                ", appName='" + appName + '\'' +
                ", resolution='" + resolution + '\'' +
                ", model='" + model + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    /**
     * Plain holder of public fields that the Builder writes and PayHttpConfig reads. Nothing is
     * validated, so an unset String stays null and an unset int or boolean stays 0 or false.
     */
    public static class PayHttpConfigParams {


        /**
         * A named value for the mode field; the Builder's two mode setters only ever assign 2 or
         * 3.
         */
        public static final int MODE_NORMAL = 1;
        //联运模式：oppo和vivo
        public static final int MODE_VIVO_AND_OPPO = 2;
        //小米和华为在所有APP里的模式
        public static final int MODE_XIAOMI_AND_HUAWEI_ALL_APP = 3;
        //回调
        public IAnalyticsCallback analyticsCallback;
        //是否打印日志
        public boolean isDebug;
        //模式
        public int mode;
        //设备类型
        public int deviceType;
        //应用ID
        public String appId;
        public String characterAppId;
        public String appProductId;
        //应用渠道
        public String channel;
        //用户ID
        public String accountId;
        //用户手机号
        public String userPhone;
        //安卓设备ID
        public String androidId;
        //年龄
        public String age;
        public String age4SelfAd;
        public String aiolosDeviceId;
        public String appUserType;
        //开发者账号类型
        public String devUserType;
        public String accountSignType;
        public String accountSign;
        public String ident;

        public PayServer payServer;
        public String openid;
        //是否登录
        public boolean is_login;
        public String mac;
        public String imei;
        public String oaid;
        public String aiolosHead;
        public String appletAppId;
        public String appletPath;
        public String appletUserName;
        public boolean isFileLogEnable;
        /**
         * Robust hook for this nested class's own toString check, separate from the outer class's
         * hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()",
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "PayHttpConfigParams{" +
                    "analyticsCallback=" + analyticsCallback +
                    ", isDebug=" + isDebug +
                    ", mode=" + mode +
                    ", deviceType=" + deviceType +
                    ", appId='" + appId + '\'' +
                    ", characterAppId='" + characterAppId + '\'' +
                    ", appProductId='" + appProductId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", accountId='" + accountId + '\'' +
                    ", userPhone='" + userPhone + '\'' +
                    ", androidId='" + androidId + '\'' +
                    ", age='" + age + '\'' +
                    ", age4SelfAd='" + age4SelfAd + '\'' +
                    ", aiolosDeviceId='" + aiolosDeviceId + '\'' +
                    ", appUserType='" + appUserType + '\'' +
                    ", devUserType='" + devUserType + '\'' +
                    ", accountSignType='" + accountSignType + '\'' +
                    ", accountSign='" + accountSign + '\'' +
                    ", ident='" + ident + '\'' +
                    ", payServer=" + payServer +
                    ", openid='" + openid + '\'' +
                    ", is_login=" + is_login +
                    ", mac='" + mac + '\'' +
                    ", imei='" + imei + '\'' +
                    ", oaid='" + oaid + '\'' +
                    ", aiolosHead='" + aiolosHead + '\'' +
                    ", appletAppId='" + appletAppId + '\'' +
                    ", appletPath='" + appletPath + '\'' +
                    ", appletUserName='" + appletUserName + '\'' +
                    ", isFileLogEnable='" + isFileLogEnable + '\'' +
                    '}';
        }
    }

    /**
     * Collects settings into a fresh params object, and build() then adds device data from the
     * held Context. Each setter overwrites one field and returns this for chaining, so the last
     * call for a field wins.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        PayHttpConfigParams params;
        /**
         * Held until build(), where the constructor passes it to DeviceInfo and reads the package
         * name from it.
         */
        Context context;

        public Builder(Context context) {
            this.context = context;
            params = new PayHttpConfigParams();
        }

        public Builder setIsDebug(boolean isDebug) {
            params.isDebug = isDebug;
            return this;
        }

        /**
         * Only a true argument changes mode. Passing false leaves whatever an earlier call set, so
         * this setter cannot clear a mode.
         */
        public Builder setIsLianyun(boolean isLianyun) {
            if (isLianyun) {
                params.mode = PayHttpConfigParams.MODE_VIVO_AND_OPPO;
            }
            return this;
        }

        /**
         * Also writes mode, so whichever of the two mode setters is called last with true decides
         * it: setIsLianyun(true) followed by this with true gives mode 3.
         */
        public Builder setIsXiaomiAndHuaweiInAllApp(boolean isXiaomiAndHuaweiInAllApp) {
            if (isXiaomiAndHuaweiInAllApp) {
                params.mode = PayHttpConfigParams.MODE_XIAOMI_AND_HUAWEI_ALL_APP;
            }
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            params.deviceType = deviceType;
            return this;
        }

        public Builder setAppId(String appId) {
            params.appId = appId;
            return this;
        }

        public Builder setCharacterAppId(String characterAppId) {
            params.characterAppId = characterAppId;
            return this;
        }

        public Builder setAppProductId(String appProductId) {
            params.appProductId = appProductId;
            return this;
        }

        public Builder setChannel(String channel) {
            params.channel = channel;
            return this;
        }

        public Builder setAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            params.androidId = androidId;
            return this;
        }

        public Builder setAge(String age) {
            params.age = age;
            return this;
        }

        public Builder setAge4SelfAd(String age4SelfAd) {
            params.age4SelfAd = age4SelfAd;
            return this;
        }

        public Builder setAppUserType(String appUserType) {
            params.appUserType = appUserType;
            return this;
        }

        public Builder setDevUserType(String devUserType) {
            params.devUserType = devUserType;
            return this;
        }

        public Builder setAccountSignType(String accountSignType) {
            params.accountSignType = accountSignType;
            return this;
        }

        public Builder setAccountSign(String accountSign) {
            params.accountSign = accountSign;
            return this;
        }

        public Builder setIdent(String ident) {
            params.ident = ident;
            return this;
        }

        public Builder setPayServer(PayServer payServer) {
            params.payServer = payServer;
            return this;
        }

        public Builder setIsLogin(boolean is_login) {
            params.is_login = is_login;
            return this;
        }


        public Builder setOpenid(String openid) {
            params.openid = openid;
            return this;
        }

        public Builder setUserPhone(String userPhone) {
            params.userPhone = userPhone;
            return this;
        }

        public Builder setMac(String mac) {
            params.mac = mac;
            return this;
        }

        public Builder setImei(String imei) {
            params.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            params.oaid = oaid;
            return this;
        }

        public Builder setAnalyticsCallback(IAnalyticsCallback analyticsCallback) {
            params.analyticsCallback = analyticsCallback;
            return this;
        }


        public Builder setAiolosDeviceId(String aiolosDeviceId) {
            params.aiolosDeviceId = aiolosDeviceId;
            return this;
        }

        public Builder setAiolosHead(String aiolosHead) {
            params.aiolosHead = aiolosHead;
            return this;
        }

        public Builder setAppletAppId(String appletAppId) {
            params.appletAppId = appletAppId;
            return this;
        }

        public Builder setAppletUserName(String appletUserName) {
            params.appletUserName = appletUserName;
            return this;
        }

        public Builder setAppletPath(String appletPath) {
            params.appletPath = appletPath;
            return this;
        }

        public Builder setIsFileLogEnable(boolean isLogFileEnable) {
            params.isFileLogEnable = isLogFileEnable;
            return this;
        }


        /**
         * Each call constructs a new PayHttpConfig but passes the same params object. Two configs
         * built from one Builder therefore share params and see each other's setAccountId and
         * setIsLogin changes. A Robust patch can return its own config instead.
         */
        public PayHttpConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "build()",
                    new Class[0], PayHttpConfig.class);
            if (result.isSupported) {
                return (PayHttpConfig) result.result;
            }
            return new PayHttpConfig(context, params);
        }

    }


}
