/*
 * Decides whether a stored cache line is well-formed JSON, choosing array or object parsing by its
 * first non-blank character.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** A cache line is valid when it holds one JSON object or array (how the caches write them). */
public class LineValidator {
    public boolean isValid(String line) {
        if (TextUtils.isEmpty(line)) return false;
        try {
            // Leading whitespace is skipped for this choice; anything else must parse as an
            // object, so a bare number or string fails.
            if (line.trim().startsWith("[")) {
                new JSONArray(line);
            } else {
                new JSONObject(line);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
