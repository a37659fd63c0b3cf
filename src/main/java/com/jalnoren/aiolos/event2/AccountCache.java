/*
 * Reads the account module cache file and turns each line into a JSON object, collecting them into
 * one array for the upload. A single shared instance is created when the class loads, so
 * getInstance always returns the same object and never null.
 */
package com.jalnoren.aiolos.event2;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/** Account module records (JSON lines in account.cache) sent under "account" in the upload. */
public class AccountCache {
    private static final AccountCache instance = new AccountCache();

    private AccountCache() {
    }

    public static synchronized AccountCache getInstance() {
        return instance;
    }

    /** The cached records, or null when there are none. */
    public JSONArray getCachedModules() {
        try {
            File file = FileUtils.getOrCreateFile(AiolosCore.getInstance().getContext(), "account.cache");
            ArrayList<String> lines = FileUtils.readValidLines(file);
            // A null result and an empty list are both turned into null, so callers only have to
            // check for one "nothing cached" value.
            if (lines == null || lines.isEmpty()) return null;
            JSONArray array = new JSONArray();
            // A line that is not valid JSON throws here, and the catch then drops the whole array
            // instead of skipping that one line.
            for (String line : lines) array.put(new JSONObject(line));
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
