/*
 * Gson type token describing Map<String, String> for parsing JSON objects.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, String>> {
    StringMapTypeToken() {}
}
