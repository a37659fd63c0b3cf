/*
 * Sends analytics events through a plugin that must implement the nested IFirebaseAnalytis
 * interface. The one- and two-argument overloads fill the missing tag and value with null and end
 * in the three-argument form, which alone looks up the plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the Firebase analytics plugin (Google builds; no code in this tree): events are
 * dropped without it.
 */
public class FirebaseAnalytisPao extends BasePao {
    public interface IFirebaseAnalytis {
        void sendEvent(String eventId, String tag, String value);
    }

    /**
     * Returns null both for a missing plugin and for one of another type, so callers need just one
     * null check.
     */
    private static IFirebaseAnalytis plugin() {
        Object plugin = getPlugin(AppModuleName.FirebaseAnalytis);
        return plugin instanceof IFirebaseAnalytis ? (IFirebaseAnalytis) plugin : null;
    }

    public static void sendEvent(String eventId) {
        sendEvent(eventId, null, null);
    }

    public static void sendEvent(String eventId, String tag) {
        sendEvent(eventId, tag, null);
    }

    public static void sendEvent(String eventId, String tag, String value) {
        IFirebaseAnalytis plugin = plugin();
        if (plugin != null) {
            plugin.sendEvent(eventId, tag, value);
        }
    }
}
