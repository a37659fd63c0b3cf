/*
 * Stores string key/value pairs in a private SharedPreferences file and keeps a map copy of them.
 * load fills the map from the file, and getAllData reloads before turning the map into JSON, so it
 * reflects every write. The put and remove calls change the map and the file together, while
 * platformGetExtra reads the file directly. All public instance methods lock on the single
 * instance.
 */
package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The key chain: key/value data the app keeps for the game and the plugins (its own preference
 * file). frameInit() reads it when the game frame starts.
 */
public class KeyChainProxy {
    private static final String SP_NAME = "KeyChain";
    private static final KeyChainProxy INSTANCE = new KeyChainProxy();
    /**
     * In-memory copy, complete only after load(); before that it holds just the keys put since
     * start.
     */
    private final Map<String, String> data = new HashMap<>();

    public static KeyChainProxy get() {
        return INSTANCE;
    }

    public static void frameInit() {
        get().load();
    }

    /** Reads the stored key chain. */
    public synchronized void load() {
        data.clear();
        for (Map.Entry<String, ?> e : sp().getAll().entrySet()) {
            // Every stored value becomes a String: an int 5 written by other code reads back as
            // "5", and getAllData's JSON then shows the string "5".
            data.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /** All the key chain, as a JSON object (the game's getAllAKeyChain). */
    public synchronized String getAllData() {
        load();
        return new Gson().toJson(data);
    }

    /** A value the game (platform "1", U3D "2" ...) stores in the key chain. */
    public synchronized void platformPutExtra(String key, String value, String platform) {
        data.put(key, value);
        // apply() writes to disk in the background, but later reads through sp() already see the
        // new value.
        sp().edit().putString(key, value).apply();
    }

    public synchronized String platformGetExtra(String key, String defValue, String platform) {
        // Reads the file rather than data, so it works even before load() has run.
        return sp().getString(key, defValue);
    }

    public synchronized void platformRemoveKey(String key, String platform) {
        data.remove(key);
        sp().edit().remove(key).apply();
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
