package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The key chain: key/value data the app keeps for the game and the plugins (its own preference
 * file). frameInit() readies it when the game frame starts.
 */
public class KeyChainProxy {
    private static final String SP_NAME = "KeyChain";
    private static final KeyChainProxy INSTANCE = new KeyChainProxy();
    private final Map<String, String> data = new HashMap<>();
    private boolean frameReady;

    public static KeyChainProxy get() {
        return INSTANCE;
    }

    public static void frameInit() {
        get().load();
        get().frameReady = true;
    }

    public boolean isFrameReady() {
        return frameReady;
    }

    /** Reads the stored key chain. */
    public synchronized void load() {
        data.clear();
        for (Map.Entry<String, ?> e : sp().getAll().entrySet()) {
            data.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    public synchronized Map<String, String> getAllData() {
        return new HashMap<>(data);
    }

    /** A value the game (platform "1", U3D "2" ...) stores in the key chain (as on part-bridge). */
    public synchronized void platformPutExtra(String key, String value, String platform) {
        data.put(key, value);
        sp().edit().putString(key, value).apply();
    }

    public synchronized String platformGetExtra(String key, String defValue, String platform) {
        return sp().getString(key, defValue);
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
