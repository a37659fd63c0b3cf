/*
 * Payment channels, each with a numeric index and a display name. The static predicates group
 * channels by comparing indexes, getName(int) maps an index back to a display name, and
 * getHuaweiPayType() picks one of two Huawei variants from the app's manifest meta-data. HUAWEI,
 * HUAWEI2 and HUAWEI3 share one display name and differ only by index.
 */
package com.ralbetec.jalnoren.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 包名：com.ralbetec.jalnoren.pay
 */
public enum PayType {
    WECHAT(1, "微信支付"),
    ALIPAY(2, "支付宝"),
    OPPO(3, "OPPO支付"),
    VIVO(4, "VIVO支付"),
    XIAOMI(5, "小米支付"),
    HUAWEI(6, "华为支付"),
    GOOGLE(7, "Google Billing"),
    WECAHT_QRCODE(8, "微信二维码支付"),
    ALI_QRCODE(9, "支付宝二维码支付"),
    HUAWEI2(10, "华为支付"),
    HUAWEI3(11, "华为支付"),
    WECHAT_APPLET(12, "微信小程序支付"),
    @Deprecated TEST_UNION_QRCODE(99, "二维码联合支付");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexes run 1 to 12, then 99; the predicates and getName(int) rely on them being distinct.
     */
    private int index;
    /**
     * Separate from Enum.name(): this field holds the display text, while name() gives the
     * constant's identifier.
     */
    private String name;

    PayType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Linear scan over all constants; getName(6) gives the HUAWEI display name, and an index with
     * no constant, such as 13, gives null.
     */
    public static String getName(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, null, changeQuickRedirect, true, "getName(int)", new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PayType[] payTypes = PayType.values();
        for (PayType payType : payTypes) {
            if (payType.getIndex() == index) {
                return payType.name;
            }
        }
        return null;
    }

    /**
     * True for eight channels; HUAWEI, GOOGLE, both QR code types and TEST_UNION_QRCODE return
     * false. Like every predicate here, a null argument throws NullPointerException.
     */
    public static boolean isCommonSDKPay(PayType payType) {
        return WECHAT.index == payType.index ||
                ALIPAY.index == payType.index ||
                OPPO.index == payType.index ||
                VIVO.index == payType.index ||
                XIAOMI.index == payType.index ||
                HUAWEI2.index == payType.index ||
                HUAWEI3.index == payType.index ||
                WECHAT_APPLET.index == payType.index;
    }

    public static boolean isHuaweiPay(PayType payType) {
        return HUAWEI.index == payType.index;
    }

    public static boolean isGooglePay(PayType payType) {
        return GOOGLE.index == payType.index;
    }

    public static boolean isGoogleOrHuaweiPay(PayType payType) {
        return HUAWEI.index == payType.index || GOOGLE.index == payType.index;
    }

    public static boolean isQrcodePay(PayType payType) {
        return WECAHT_QRCODE.index == payType.index || ALI_QRCODE.index == payType.index;
    }

    /**
     * Reads manifest meta-data "JALNOREN_PAY_HUAWEI2" first, then "..._HUAWEI3". A non-empty
     * HUAWEI2 value wins, and every other case, errors included, falls back to HUAWEI3.
     */
    public static PayType getHuaweiPayType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getHuaweiPayType(Context)", new Class[]{Context.class}, PayType.class);
        if (proxyResult.isSupported) {
            return (PayType) proxyResult.result;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null)
                return HUAWEI3;
            // name() gives the identifier, so the key read is "JALNOREN_PAY_HUAWEI2"; a missing
            // key, or one holding a non-String value, yields null, which isEmpty treats as empty.
            String value = info.metaData.getString("JALNOREN_PAY_" + HUAWEI2.name());
            if (!TextUtils.isEmpty(value))
                return HUAWEI2;
            value = info.metaData.getString("JALNOREN_PAY_" + HUAWEI3.name());
            if (!TextUtils.isEmpty(value))
                return HUAWEI3;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return PayType.HUAWEI3;
    }
}
