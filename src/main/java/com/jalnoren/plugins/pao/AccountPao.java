package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the Account plugin; written by core with only the members core's files use (the
 * account part completes it). Without the plugin: not paid, no traffic counted.
 */
public class AccountPao extends BasePao {
    public interface IAccount {
        boolean isPaid();

        long getTrafficBytes();

        default boolean isInJointMembersActivity() {
            return false;
        }
    }

    private static IAccount plugin() {
        Object plugin = getPlugin(AppModuleName.ACCOUNT);
        return plugin instanceof IAccount ? (IAccount) plugin : null;
    }

    public static boolean isPaid() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isPaid();
    }

    /** Mobile-network bytes used this month (traffic protection). */
    public static long getTrafficBytes() {
        IAccount plugin = plugin();
        return plugin == null ? 0 : plugin.getTrafficBytes();
    }

    public static boolean isInJointMembersActivity() {
        IAccount plugin = plugin();
        return plugin != null && plugin.isInJointMembersActivity();
    }
}
