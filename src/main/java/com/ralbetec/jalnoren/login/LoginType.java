/*
 * Enumerates the login channels, each pairing a numeric index with a display label, and lets
 * callers map an index back to its label or choose among the three Huawei variants by reading
 * application meta-data.
 */
package com.ralbetec.jalnoren.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Description: 登陆类型
 */
public enum LoginType {
    WECHAT ( 1,"微信"),
    HUAWEI ( 2,"华为"),
    OPPO ( 3,"OPPO"),
    VIVO ( 4,"VIVO"),
    XIAOMI ( 5,"XIAOMI"),
    HUAWEI2 ( 6,"华为"),
    HUAWEI3 ( 7,"华为"),
    SHANYAN ( 8,"闪验"),
    /**
     * Shares index 1 with WECHAT, so a lookup by index can never return this constant's label.
     */
    WECHAT_QR_CODE(1,"微信二维码")
    ;


    private int index;
    /**
     * Display label returned by getName; distinct from the enum's built-in name(), which yields
     * the constant identifier such as HUAWEI2.
     */
    private String name;

    LoginType(int index,String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Scans constants in declaration order and returns the first label whose index matches, e.g.
     * getName(1) returns 微信 from WECHAT; returns null when no constant has the index.
     */
    public static String getName(int index) {
        for (LoginType loginType : LoginType.values()) {
            if (loginType.getIndex() == index) {
                return loginType.name;
            }
        }
        return null;
    }
    public String getName() {
        return name;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Picks the Huawei variant from manifest meta-data: JALNOREN_LOGIN_HUAWEI2 wins over
     * JALNOREN_LOGIN_HUAWEI3, and HUAWEI is the fallback when neither key holds a non-empty value.
     */
    public static LoginType getHuaweiLoginType(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return LoginType.HUAWEI;
            }
            //查找BABYBUS_LOGIN_HUAWEI2
            String huawei2Class = appInfo.metaData.getString("JALNOREN_LOGIN_" + LoginType.HUAWEI2.name());
            if(!TextUtils.isEmpty(huawei2Class)){
                return LoginType.HUAWEI2;
            }
            //查找BABYBUS_LOGIN_HUAWEI3
            String huawei3Class = appInfo.metaData.getString("JALNOREN_LOGIN_" + LoginType.HUAWEI3.name());
            if(!TextUtils.isEmpty(huawei3Class)){
                return LoginType.HUAWEI3;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package falls through to the HUAWEI default below.
            e.printStackTrace();
        }
        return LoginType.HUAWEI;
    }

}
