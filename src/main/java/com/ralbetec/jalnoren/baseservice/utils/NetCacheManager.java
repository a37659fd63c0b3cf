/*
 * Caches strings in a key-value store named "common_net_cache_manager", using a key built by
 * joining two parts with "$$". One eagerly created singleton serves all callers. saveData and
 * getData both skip the store when either key part is empty.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * 以两个键组合为索引的字符串数据缓存管理类
 */
public class NetCacheManager {

    private static NetCacheManager INSTANCE = new NetCacheManager();

    public static NetCacheManager getInstance() {
        return INSTANCE;
    }

    PackNetCacheSp cacheSp = new PackNetCacheSp();

    // 保存数据
    public void saveData(String packginId, String date,String qrStr) {
        // A null or empty key part drops the write without any signal to the caller.
        if (!TextUtils.isEmpty(packginId) && !TextUtils.isEmpty(date)) {
            cacheSp.putString(getparam(packginId, date),qrStr);
        }
    }
    // 获取数据
    public String getData(String packageId,String date,String defValue) {
        if (!TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(date)) {
            return cacheSp.getString(getparam(packageId,date), defValue);
        }
        // The caller's default is also returned when either key part is null or empty, without
        // reading the store.
        return defValue;
    }

    /**
     * For example "abc" and "x" give the key "abc$$x".
     */
    private String getparam(String packginId, String date) {
        return packginId + "$$" + date;
    }

    class PackNetCacheSp extends BaseSpUtil {

        @Override
        public String getSpName() {
            return "common_net_cache_manager";
        }

        public boolean userMMKV() {
            return true;
        }
    }
}
