/*
 * Captures List<CacheEntry> as a Gson TypeToken so the generic type survives, and keeps the
 * FileCache passed in.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CacheEntryListType extends TypeToken<List<CacheEntry>> {
    final FileCache config;

    CacheEntryListType(FileCache config) {
        this.config = config;
    }
}
