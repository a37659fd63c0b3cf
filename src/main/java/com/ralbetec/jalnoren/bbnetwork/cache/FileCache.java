/*
 * Stores cached response bodies as files under an interfacecache folder in the app's files
 * directory, next to a JSON index file named info that lists the CacheEntry records. CacheManager
 * drives it: writeContent saves a body and then schedules trimCache on ThreadManager, saveIndex
 * rewrites the index from the in-memory entries, and loadIndex rebuilds them at startup. trimCache
 * can delete body files without touching the index, and loadIndex later drops entries whose files
 * are gone. This is how deleted files stop appearing as entries after a restart. Most I/O failures
 * are printed and swallowed, so callers get empty results rather than exceptions.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FileCache {

    /**
     * 30 MiB, that is 31,457,280 bytes, compared against the summed length of every file in the
     * directory, including info.
     */
    private static final long MAX_CACHE_SIZE = 30 * 1024 * 1024L;

    /**
     * Both paths are computed when the class loads, so BBModuleManager must already hold a context
     * by then.
     */
    protected static final String CACHE_DIR =
            BBModuleManager.getContext().getFilesDir().getPath() + "/interfacecache/";
    protected static final String INFO_FILE_PATH =
            BBModuleManager.getContext().getFilesDir().getPath() + "/interfacecache/info";
    private static FileCache INSTANCE = new FileCache();

    private FileCache() {
    }

    // Once the cache grows past its size limit, deletes the first fifth of the cache files in comparator order.
    private void trimCache() {
        File dir = new File(CACHE_DIR);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        if (totalSize <= MAX_CACHE_SIZE) {
            return;
        }
        List<File> needDeleteFiles = new ArrayList<>();
        for (File file : files) {
            // The index is never a deletion candidate, though its size still counts toward the
            // total.
            if ("info".equals(file.getName())) {
                continue;
            }
            needDeleteFiles.add(file);
        }
        Collections.sort(needDeleteFiles, new FileTimeComparator(this));
        // Example: 40 files totalling 32 MiB pass the size check; the 39 body files are sorted,
        // and 39 × 0.2 = 7.8 truncates to 7 deletions.
        int needDeleteNum = (int) (needDeleteFiles.size() * 0.2);
        // With fewer than five body files the truncated fifth is zero, and nothing is deleted even
        // above the limit.
        if (needDeleteNum == 0) {
            return;
        }
        List<File> deleteFiles = needDeleteFiles.subList(0, needDeleteNum);
        try {
            for (File file : deleteFiles) {
                file.delete();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("====接口缓存====", "===缓存清理成功，共清理" + deleteFiles.size() + "个缓存接口文件");
    }

    public static FileCache getInstance() {
        return INSTANCE;
    }

    public String readContent(CacheEntry cacheEntry) {
        // A missing entry, path or file yields "", and an I/O error during reading also leaves
        // result as "".
        if (cacheEntry == null) {
            return "";
        }
        if (TextUtils.isEmpty(cacheEntry.getFilePath())) {
            return "";
        }
        File file = new File(cacheEntry.getFilePath());
        if (!file.exists()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        String result = "";
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = -1;
            while((len = fileInputStream.read(temp)) != -1){
                buffer.write(temp, 0, len);
            }
            // Bytes decode with the platform default charset, which matches how writeContent
            // encodes with String.getBytes().
            result = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void writeContent(CacheEntry cacheEntry, String result) {
        // An empty body is never written, so the previous file content stays.
        if (cacheEntry == null || TextUtils.isEmpty(result)) {
            return ;
        }
        FileOutputStream fileOutputStream = null;
        File file = new File(cacheEntry.getFilePath());
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // FileOutputStream truncates the file, so it holds only the latest body.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(result.getBytes());
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.e("====接口缓存====", "===接口缓存保存文件成功url:" + cacheEntry.getUrl()
                + " 参数md5:" + cacheEntry.getSuffix());
        // Size trimming is scheduled through ThreadManager after every call that gets past the
        // empty check.
        ThreadManager.run(this::trimCache);
    }

    public void saveIndex(Collection<CacheEntry> entries) {
        List<CacheEntry> data = new ArrayList<>();
        for (CacheEntry entry : entries) {
            data.add(entry);
        }
        FileOutputStream fileOutputStream = null;
        File file = new File(INFO_FILE_PATH);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // The whole index is rewritten on each call, replacing the previous file, so its
            // content mirrors the collection passed in.
            fileOutputStream.write(new Gson().toJson(data).getBytes());
            fileOutputStream.flush();
            LogUtil.e("====接口缓存====", "===写入缓存文件成功===");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public List<CacheEntry> loadIndex() {
        List<CacheEntry> result = new ArrayList<>();
        File file = new File(INFO_FILE_PATH);
        if (!file.exists()) {
            return result;
        }
        FileInputStream fileInputStream = null;
        String content = "";
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = -1;
            while((len = fileInputStream.read(temp)) != -1){
                buffer.write(temp, 0, len);
            }
            content = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing, unreadable or empty index yields an empty list, which leaves CacheManager
        // with no entries.
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        List<CacheEntry> temp;
        try {
            temp = new Gson().fromJson(content, new CacheEntryListType(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        try {
            for (CacheEntry entry : temp) {
                // Entries that lack a path, key or URL, or whose body file is gone after trimming
                // or deletion, are dropped here.
                if (TextUtils.isEmpty(entry.getFilePath()) || TextUtils.isEmpty(entry.getKey())
                        || TextUtils.isEmpty(entry.getUrl())) {
                    continue;
                }
                File cf = new File(entry.getFilePath());
                if (!cf.exists()) {
                    continue;
                }
                result.add(entry);
            }
        }catch (Exception e) {
            // If iterating fails, the parsed list is returned without these checks.
            e.printStackTrace();
            return temp;
        }
        return result;
    }

}
