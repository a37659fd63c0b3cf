/*
 * Process-wide singleton that stores cache settings set by other classes and keeps server cache
 * signs in a private preferences file. It also reads cached reply text from files named by the MD5
 * of the request key.
 */
package com.ralbetec.jalnoren.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared cache settings of all BBNetworkImpl instances, the cache signs the server hands out
 * (kept in SharedPreferences by request key), and reading of a cached reply stored in the cache
 * directory under md5(key), valid for cacheTime seconds (0 or less: no expiry).
 */
public class CacheClient {
    private static final CacheClient INSTANCE = new CacheClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * -1 means no expiry; getCache checks age only when this is above zero.
     */
    private long cacheTime = -1;
    private long cacheMaxSize;
    private int cacheVersion = 1;
    private File cacheDirectory;
    private IDiskConverter diskConverter;

    private CacheClient() {
    }

    public static CacheClient getInstance() {
        return INSTANCE;
    }

    private SharedPreferences signs() {
        return BBModuleManager.getContext().getSharedPreferences("bb_network_cache_sign", Context.MODE_PRIVATE);
    }

    public String getSign(String key) {
        // Keys are hashed with MD5, so any request key becomes a fixed-length preference key; an
        // unknown key gives null.
        return signs().getString(MD5.md5(key), null);
    }

    public void putSign(String key, String sign) {
        // apply writes to disk in the background, so the sign is readable at once from memory but
        // may not be on disk yet.
        signs().edit().putString(MD5.md5(key), sign).apply();
    }

    public String getCache(String key) {
        if (cacheDirectory == null) {
            return null;
        }
        File file = new File(cacheDirectory, MD5.md5(key));
        if (!file.exists()) {
            return null;
        }
        // Age comes from the file's last modified time. With cacheTime 60, a file written more
        // than 60000 ms ago is treated as missing but left on disk.
        if (cacheTime > 0 && System.currentTimeMillis() - file.lastModified() > cacheTime * 1000) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            // Math.max turns a -1 end-of-stream result into an empty string. Any read error
            // returns null, the same as a cache miss.
            return new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public void setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    public void setCacheDirectory(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public void setCacheDiskConverter(IDiskConverter diskConverter) {
        this.diskConverter = diskConverter;
    }
}
