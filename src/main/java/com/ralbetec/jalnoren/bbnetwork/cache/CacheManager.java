/*
 * Keeps an in-memory map of cache entries keyed by CacheKeys.computeUrlKey(url, paramMd5), filled
 * from the FileCache index when the singleton is created. Each add, remove or update that gets
 * past its early returns rewrites the whole index through FileCache.saveIndex, so the index on
 * disk follows the map. Lookups with an empty URL or an unknown key return "", false or nothing
 * instead of throwing.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存管理类
 */
public class CacheManager {

    private static CacheManager INSTANCE = new CacheManager();

    /**
     * Every read goes through the synchronized findEntry, and every write runs in a synchronized
     * method.
     */
    protected Map<String, CacheEntry> entries;

    private CacheManager() {
        this.entries = new HashMap<>();
        // Runs once, when the singleton is created, so the index file is read synchronously the
        // first time the class is used.
        loadEntries();
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private synchronized CacheEntry findEntry(String url, String paramMd5) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = CacheKeys.computeUrlKey(url, paramMd5);
        return entries.get(key);
    }

    private void loadEntries() {
        entries.clear();
        List<CacheEntry> list = FileCache.getInstance().loadIndex();
        for (CacheEntry entry : list) {
            entries.put(entry.getKey(), entry);
        }
    }

    public synchronized void remove(String url, String paramMd5) {
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        CacheEntry cacheEntry = findEntry(url, paramMd5);
        if (cacheEntry == null) {
            return;
        }
        entries.remove(CacheKeys.computeUrlKey(url, paramMd5));
        FileCache.getInstance().saveIndex(entries.values());
    }

    /**
     * Duplicate keys are ignored, so an existing entry and its stored file MD5 survive a repeated
     * add.
     */
    public synchronized void add(String url, String paramMd5) {
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        CacheEntry cacheEntry = findEntry(url, paramMd5);
        if (cacheEntry != null) {
            return;
        }
        CacheEntry entry = new CacheEntry(url, paramMd5);
        entries.put(CacheKeys.computeUrlKey(url, paramMd5), entry);
        LogUtil.e("====接口缓存====", "===新增接口拦截url:" + url + " paramMd5：" + paramMd5);
        FileCache.getInstance().saveIndex(entries.values());
    }

    public synchronized void update(String url, String paramMd5, String result) {
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        CacheEntry cacheEntry = findEntry(url, paramMd5);
        if (cacheEntry == null) {
            return;
        }
        // Overwrites the entry's file; writeContent ignores an empty result, which leaves the old
        // content in place.
        FileCache.getInstance().writeContent(cacheEntry, result);
        // Clears the stored file MD5 after each new body; the next getFileMd5 computes it again
        // from the saved content.
        cacheEntry.setFileMd5("");
        FileCache.getInstance().saveIndex(entries.values());
    }

    public String getClientMd5(String url, String paramMd5) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        CacheEntry cacheEntry = findEntry(url, paramMd5);
        if (cacheEntry == null) {
            return "";
        }
        LogUtil.e("====接口缓存====", "通过Url返回缓存的文件Md5,url：" + url
                + " paramMd5：" + paramMd5 + " 返回的md5:" + cacheEntry.getFileMd5());
        // This value is what the interceptor sends as ClientMd5 and compares with ServiceMd5.
        return cacheEntry.getFileMd5();
    }

    public String getContent(String url, String paramMd5) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        CacheEntry cacheEntry = findEntry(url, paramMd5);
        if (cacheEntry == null) {
            return "";
        }
        // Returns "" when the entry's file is missing or unreadable, as readContent does.
        return FileCache.getInstance().readContent(cacheEntry);
    }

    public boolean contains(String url, String paramMd5) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        CacheEntry cacheEntry = findEntry(url, paramMd5);
        LogUtil.e("====接口缓存====", "是否有缓存bean：" + cacheEntry + " url：" + url
                + " paramMd5：" + paramMd5);
        return cacheEntry != null;
    }

}
