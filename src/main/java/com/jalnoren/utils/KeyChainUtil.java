package com.jalnoren.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The key chain: the app's shared key/value data for the game (KeyChainProxy).
 */
public class KeyChainUtil {
    private static final KeyChainUtil INSTANCE = new KeyChainUtil();

    public static KeyChainUtil get() {
        return INSTANCE;
    }

    /** Reloads the key chain data (each resume of the game activity). */
    public void init() {
        KeyChainProxy.get().load();
    }

    /** The preference file KeyChainProxy reads. */
    private static final String SP_NAME = "KeyChain";

    public String getKeyChain(String key) {
        return getKeyChain(key, "");
    }

    public String getKeyChain(String key, String defValue) {
        return KeyChainProxy.get().platformGetExtra(key, defValue, "0");
    }

    /** The value of the key in a key chain file's entries ("" when absent). */
    public String getKeyChain(String key, Map<String, String> entries) {
        String value = entries == null ? null : entries.get(key);
        return value == null ? "" : value;
    }

    /** Stores the value in the app's key chain; the game sees it after the next load. */
    public void setKeyChain(String key, String value) {
        App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        KeyChainProxy.get().load();
    }

    /** Stores the value in a key chain file (entries = its current content). */
    public void setKeyChain(String key, String value, String filePath, Map<String, String> entries) {
        Map<String, String> map = entries == null ? new HashMap<String, String>() : entries;
        map.put(key, value);
        writeKeyChainFile(filePath, map);
    }

    /** A key chain file's entries (JSON); empty when the file is missing or unreadable. */
    public HashMap<String, String> readKeyChainFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            HashMap<String, String> map = new Gson().fromJson(in, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return map == null ? new HashMap<String, String>() : map;
        } catch (Exception e) {
            BBLogUtil.e(e);
            return new HashMap<>();
        }
    }

    public void writeKeyChainFile(String path, Map<String, String> entries) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(new Gson().toJson(entries));
        } catch (Exception e) {
            BBLogUtil.e(e);
        }
    }
}
