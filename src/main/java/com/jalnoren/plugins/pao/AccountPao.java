/*
 * Forwards account, membership and purchase calls to the object registered under
 * AppModuleName.ACCOUNT. Each static method calls plugin() again, which casts the registered
 * object to the nested IAccount or answers null, and then either forwards the call or falls back
 * to false, 0, "" or null. Four members skip the interface and call the plugin by method name
 * through ReflectUtil, so they reach any registered object with such a method. No state is kept
 * here, so every answer follows whatever is registered at the moment of the call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.PurchaseDataBean;

/**
 * Facade of the Account plugin (PluginAccount implements IAccount). Without the plugin: not paid,
 * no traffic counted.
 */
public class AccountPao extends BasePao {
    /** What the Account plugin answers; the default members do nothing. */
    public interface IAccount {
        boolean isPaid();

        long getTrafficBytes();

        /**
         * The default members let a plugin implement only the abstract ones; a plugin that keeps a
         * default gets false, null or a silent no-op through the facade as well.
         */
        default boolean isInJointMembersActivity() {
            return false;
        }

        /** Opens the joint-membership page at url (the plugin's member pages). */
        default void toJointMembersActivity(String url) {
        }

        void checkUser();

        /** Whether the account has paid for the product (LY builds: the account SDK's purchases). */
        boolean checkIsPaid(String productId);

        String getAccount();

        default void getSkuDetails() {
        }

        boolean isRegularMembers();

        boolean isRegularMembersOverdue();

        boolean isSuperRegularMembers();

        boolean isSuperRegularMembersOverdue();

        default void purchaseMerchandise(PurchaseDataBean purchaseDataBean, String ident) {
        }

        default void restorePurchase() {
        }

        void showGameLogin();

        void showMemberLogin();

        default void sysInAppOrder(String data) {
        }

        default void thirdPay(String moneyId, String disName, String moneyDisplay) {
        }

        /** The baby-info set-up dialog (the plugin's SetupBabyInfoDialog); the default answers null. */
        default android.app.Dialog showSetupBabyInfoDialog(String entrance) {
            return null;
        }

        String getUserInfo();
    }

    /**
     * Looked up on every call rather than cached; anything registered under the name that is not
     * an IAccount is treated like no plugin.
     */
    private static IAccount plugin() {
        Object plugin = getPlugin(AppModuleName.ACCOUNT);
        return plugin instanceof IAccount ? (IAccount) plugin : null;
    }

    public static boolean isPaid() {
        IAccount plugin = plugin();
        // && short-circuits, so without a plugin the member is never called and the answer is
        // false; the other boolean queries below follow the same rule.
        return plugin != null && plugin.isPaid();
    }

    /** Mobile-network bytes used this month (traffic protection). */
    public static long getTrafficBytes() {
        IAccount plugin = plugin();
        // Without a plugin this reads 0 bytes, the same as a month with no traffic.
        return plugin == null ? 0 : plugin.getTrafficBytes();
    }

    public static void toJointMembersActivity(String url) {
        IAccount plugin = plugin();
        if (plugin != null) {
            // A plugin that keeps the interface default does nothing here either.
            plugin.toJointMembersActivity(url);
        }
    }

    public static boolean isInJointMembersActivity() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isInJointMembersActivity();
    }

    /** The child's birthday (seconds since 1970) the account holds; 0 when not set or no plugin. */
    public static long getBirthday() {
        // Calls getBirthday by name, so this works even when the plugin does not implement
        // IAccount.
        Object r = com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "getBirthday");
        // Any Number is widened to long, e.g. an Integer 86400 gives 86400L; null or a non-numeric
        // result gives 0.
        return r instanceof Number ? ((Number) r).longValue() : 0L;
    }

    public static void checkUser() {
        IAccount plugin = plugin();
        if (plugin != null) {
            plugin.checkUser();
        }
    }

    public static boolean checkIsPaid(String productId) {
        IAccount plugin = plugin();
        // False both without a plugin and when the plugin reports the product unpaid, so callers
        // cannot tell those two cases apart.
        return plugin != null && plugin.checkIsPaid(productId);
    }

    /** The account as JSON; "" without the plugin. */
    public static String getAccount() {
        IAccount plugin = plugin();
        // "" only without a plugin; the plugin's own answer is passed through unchanged, null
        // included.
        return plugin == null ? "" : plugin.getAccount();
    }

    public static void getSkuDetails() {
        IAccount plugin = plugin();
        if (plugin != null) {
            plugin.getSkuDetails();
        }
    }

    /**
     * The regular and super flags and their overdue flags are four separate queries, each false
     * without a plugin, so a missing plugin reads as neither member nor overdue.
     */
    public static boolean isRegularMembers() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isRegularMembers();
    }

    public static boolean isRegularMembersOverdue() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isRegularMembersOverdue();
    }

    public static boolean isSuperRegularMembers() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isSuperRegularMembers();
    }

    public static boolean isSuperRegularMembersOverdue() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isSuperRegularMembersOverdue();
    }

    public static void purchaseMerchandise(PurchaseDataBean purchaseDataBean, String ident) {
        IAccount plugin = plugin();
        if (plugin != null) {
            // The interface default is a no-op, so a plugin without purchase support ignores the
            // request silently, as does restorePurchase below.
            plugin.purchaseMerchandise(purchaseDataBean, ident);
        }
    }

    public static void restorePurchase() {
        IAccount plugin = plugin();
        if (plugin != null) {
            plugin.restorePurchase();
        }
    }

    public static void showGameLogin() {
        IAccount plugin = plugin();
        if (plugin != null) {
            // showGameLogin and showMemberLogin are abstract in IAccount, so every IAccount plugin
            // must provide both.
            plugin.showGameLogin();
        }
    }

    public static void showMemberLogin() {
        IAccount plugin = plugin();
        if (plugin != null) {
            plugin.showMemberLogin();
        }
    }

    public static void sysInAppOrder(String data) {
        IAccount plugin = plugin();
        if (plugin != null) {
            // sysInAppOrder and thirdPay have no-op defaults, so nothing happens unless the plugin
            // overrides them.
            plugin.sysInAppOrder(data);
        }
    }

    public static void thirdPay(String moneyId, String disName, String moneyDisplay) {
        IAccount plugin = plugin();
        if (plugin != null) {
            plugin.thirdPay(moneyId, disName, moneyDisplay);
        }
    }

    /** The baby-info setup dialog (not shown yet) for the entrance; null without the plugin. */
    public static android.app.Dialog showSetupBabyInfoDialog(String entrance) {
        IAccount plugin = plugin();
        // Null comes both from a missing plugin and from the interface default, so a caller must
        // check before showing the dialog.
        return plugin == null ? null : plugin.showSetupBabyInfoDialog(entrance);
    }

    /** The logged-in user's info as JSON; null without the plugin or when not logged in. */
    public static String getUserInfo() {
        IAccount plugin = plugin();
        return plugin == null ? null : plugin.getUserInfo();
    }

    /** Whether the account is bound to the mini program (screens-b, by name on the plugin). */
    public static boolean isBindingSmallprogram() {
        // Boolean.TRUE.equals turns a null or non-Boolean reflective result into false instead of
        // failing on unboxing.
        return Boolean.TRUE.equals(com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "isBindingSmallprogram"));
    }

    /** Opens the members exchange-code page (pay, by name on the plugin). */
    public static void toMembersExchangeCodeActivity() {
        // Called by name like getBirthday, so it needs no IAccount implementation; the result is
        // ignored.
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ACCOUNT), "toMembersExchangeCodeActivity");
    }
}
