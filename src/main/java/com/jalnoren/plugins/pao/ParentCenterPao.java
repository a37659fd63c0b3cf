/*
 * Routes parent-center actions to the ParentCenter plugin. Most calls go through the nested
 * IParentCenter interface and run only when the plugin implements it. isLogin and
 * showParentCenterJson call by method name instead, so they reach a plugin of any type. Each
 * fallback gives the unrestricted answer: traffic protection off, not in a web view, no phone, not
 * logged in.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the ParentCenter plugin.
 */
public class ParentCenterPao extends BasePao {
    /** Traffic protection state when the plugin is absent: no limit. */
    public static final int TRAFFIC_PROTECTION_OFF = 2;

    public interface IParentCenter {
        /** 0 = strict, 1 = up to 300 MB, other = off. */
        int getTrafficProtectionState();

        boolean isInWebViewActivity();

        /**
         * The empty default body means plugins need not implement it; the facade's exitGameEvents
         * then does nothing even with the plugin present.
         */
        default void exitGameEvents() {
        }

        /** Opens the parent center (behind the parental gate) on the given home tab. */
        void showParentCenter(String tab);

        /** Opens the parent center on the given home tab once the parental gate has passed. */
        void openParentCenter(String tab);

        /** The phone number of the parent's account; "" when not logged in. */
        String getUserPhone();

        void openFeedback(String data);

        void toPayMethod(String productId, String dis);
    }

    /**
     * Example: a plugin returning 1 gives 1. No plugin, or one that is not an IParentCenter, gives
     * TRAFFIC_PROTECTION_OFF, whose value 2 falls in the interface's off range.
     */
    public static int getTrafficProtectionState() {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        return plugin instanceof IParentCenter ? ((IParentCenter) plugin).getTrafficProtectionState() : TRAFFIC_PROTECTION_OFF;
    }

    /** Whether a parent account is logged in (screens-b, by name on the plugin); false without it. */
    public static boolean isLogin() {
        // True only for a Boolean true result; null or any other type reads as logged out.
        return Boolean.TRUE.equals(com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ParentCenter), "isLogin"));
    }

    /** Opens the parent center with a JSON ParentCenterBean (screens-b, by name on the plugin). */
    public static void showParentCenterJson(String json) {
        // The JSON string reaches the plugin unparsed.
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ParentCenter), "showParentCenterJson", json);
    }

    public static boolean isInWebViewActivity() {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        // The && short-circuits, so only an IParentCenter plugin is asked.
        return plugin instanceof IParentCenter && ((IParentCenter) plugin).isInWebViewActivity();
    }

    public static void exitGameEvents() {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        if (plugin instanceof IParentCenter) {
            ((IParentCenter) plugin).exitGameEvents();
        }
    }

    /** Opens the parent center on its first tab. */
    public static void showParentCenter() {
        // Tab "0" is passed as a String, the same form showParentCenter(String) takes.
        showParentCenter("0");
    }

    /**
     * Use this rather than openParentCenter unless the caller has already run the parental gate.
     */
    public static void showParentCenter(String tab) {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        if (plugin instanceof IParentCenter) {
            ((IParentCenter) plugin).showParentCenter(tab);
        }
    }

    /** Opens the parent center on the given home tab; the caller's parental gate has passed. */
    public static void openParentCenter(String tab) {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        if (plugin instanceof IParentCenter) {
            ((IParentCenter) plugin).openParentCenter(tab);
        }
    }

    public static String getUserPhone() {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        // Only a missing plugin gives ""; a present plugin's null return passes through.
        return plugin instanceof IParentCenter ? ((IParentCenter) plugin).getUserPhone() : "";
    }

    public static void openFeedback(String data) {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        if (plugin instanceof IParentCenter) {
            ((IParentCenter) plugin).openFeedback(data);
        }
    }

    public static void toPayMethod(String productId, String dis) {
        Object plugin = getPlugin(AppModuleName.ParentCenter);
        if (plugin instanceof IParentCenter) {
            ((IParentCenter) plugin).toPayMethod(productId, dis);
        }
    }
}
