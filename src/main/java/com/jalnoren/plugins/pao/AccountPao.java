package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.bean.PurchaseDataBean;

/**
 * Facade of the ACCOUNT plugin (AppModuleName.ACCOUNT), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class AccountPao extends BasePao {

    public static void checkUser() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "checkUser");
    }

    public static void checkIsPaid(String productId) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "checkIsPaid", productId);
    }

    public static boolean isPaid() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "isPaid");
        return Boolean.TRUE.equals(r);
    }

    public static String getAccount() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "getAccount");
        return r instanceof String ? (String) r : "";
    }

    public static void getSkuDetails() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "getSkuDetails");
    }

    public static boolean isRegularMembers() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "isRegularMembers");
        return Boolean.TRUE.equals(r);
    }

    public static boolean isRegularMembersOverdue() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "isRegularMembersOverdue");
        return Boolean.TRUE.equals(r);
    }

    public static boolean isSuperRegularMembers() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "isSuperRegularMembers");
        return Boolean.TRUE.equals(r);
    }

    public static boolean isSuperRegularMembersOverdue() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "isSuperRegularMembersOverdue");
        return Boolean.TRUE.equals(r);
    }

    public static void purchaseMerchandise(PurchaseDataBean purchaseDataBean, String ident) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "purchaseMerchandise", purchaseDataBean, ident);
    }

    public static void restorePurchase() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "restorePurchase");
    }

    public static void showGameLogin() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "showGameLogin");
    }

    public static void showMemberLogin() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "showMemberLogin");
    }

    public static void sysInAppOrder(String data) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "sysInAppOrder", data);
    }

    public static void thirdPay(String moneyId, String disName, String moneyDisplay) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "thirdPay", moneyId, disName, moneyDisplay);
    }
}
