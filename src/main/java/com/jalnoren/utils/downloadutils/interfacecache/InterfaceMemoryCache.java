/*
 * Keeps an in-memory map from a key built out of request URL and parameter MD5 to
 * InterfaceCacheBean entries, filled from InterfaceFileCache once when the eagerly created
 * singleton is built. The add, remove and update methods change the map and then write its whole
 * value set back through setFileCacheInterfaceCacheInfo, so the file copy tracks the map. Lookups
 * return "" or false when the URL is empty or no entry exists. Response text itself is not held
 * here: it is read and saved through InterfaceFileCache using the bean found.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import android.text.TextUtils;

import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *   接口缓存内存管理类
 *
 */

public class InterfaceMemoryCache {

    /**
     * 数据管理的类
     */
    private static InterfaceMemoryCache interfaceMemoryCache=new InterfaceMemoryCache();


    /**
     * 储存需要拦截的url管理器
     */
    protected Map<String,InterfaceCacheBean> interceptUrlMap=new HashMap<>();


    /**
     * Private, so the static field holds the single instance; the map field is initialised before
     * this body runs, so initMemoryCache can fill it.
     */
    private InterfaceMemoryCache() {
        // The file cache is read once, when the class is first used; later changes reach the file
        // only through the write-backs below.
        initMemoryCache();
    }

    protected  static  InterfaceMemoryCache get()
    {
        return interfaceMemoryCache;
    }

    /**
     * 根据url和参数md5获取内存中的缓存Bean
     */
    private synchronized InterfaceCacheBean getInterceptUrlMapCacheBean(String requestUrl, String paramMd5) {
        // Synchronized on the instance, like the add, remove and update methods, so lookups never
        // see the map mid-change; those methods call this one while already holding the same lock.
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        // The key mixes URL and parameter MD5, so one URL called with two parameter sets gets two
        // separate entries.
        String key = InterfaceCacheUtil.getInterfaceCacheBeanKey(requestUrl, paramMd5);
        InterfaceCacheBean interfaceCacheBean = interceptUrlMap.get(key);
        return interfaceCacheBean;
    }


    /**
     * 通过文件缓存中的内容，初始化数据管理器
     */
    private void initMemoryCache() {
        //清空之前的数据，重新设置拦截的URL
        interceptUrlMap.clear();
        //获取文件缓存中的所有缓存信息
        for (InterfaceCacheBean bean : InterfaceFileCache.get().getFileCacheInterfaceCacheInfo()) {
            // Each bean is keyed by the key it stores itself; if two beans share a key, the later
            // one replaces the earlier.
            interceptUrlMap.put(bean.getInterfaceKey(), bean);
        }
    }

    /**
     * 添加需要需要拦截的
     */
    protected synchronized void addInterceptUrl(String requestUrl, String paramMd5) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        // Adding a pair that already exists returns here, leaving the existing bean and its stored
        // MD5 untouched and skipping the file write.
        if(getInterceptUrlMapCacheBean(requestUrl, paramMd5 )!=null)
        {
            return;
        }
        //如果是存在内存中，就不添加
        //添加接口的拦截Bean
        InterfaceCacheBean interfaceCacheBean = new InterfaceCacheBean(requestUrl, paramMd5);
        //添加到内存中
        interceptUrlMap.put(InterfaceCacheUtil.getInterfaceCacheBeanKey(requestUrl, paramMd5),interfaceCacheBean);
        LogUtil.e("====接口缓存====","===新增接口拦截url:"+requestUrl+" paramMd5："+paramMd5);
        // The full set of entries is rewritten to the file after every new entry, not just the one
        // added.
        InterfaceFileCache.get().setFileCacheInterfaceCacheInfo(interceptUrlMap.values());
    }

    /**
     * 根据Url能或许对应的文件数据
     */
    protected String getFileContentMd5FromUrlAndParamMd5(String requestUrl, String paramMd5) {
        if (TextUtils.isEmpty(requestUrl)) {
            return "";
        }
        // Not synchronized itself, but the lookup it calls takes the lock.
        InterfaceCacheBean interfaceCacheBean = getInterceptUrlMapCacheBean(requestUrl, paramMd5);
        if (interfaceCacheBean == null) {
            return "";
        }
        LogUtil.e("====接口缓存====","通过Url返回缓存的文件Md5"+",url："+requestUrl+" paramMd5："+paramMd5+" 返回的md5:"+interfaceCacheBean.getFileMd5());
        return interfaceCacheBean.getFileMd5();
    }


    /**
     * 获取接口的缓存内容
     */
    protected String getInterfaceCacheContent(String requestUrl, String paramMd5) {
        if (TextUtils.isEmpty(requestUrl)) {
            return "";
        }
        InterfaceCacheBean interfaceCacheBean = getInterceptUrlMapCacheBean(requestUrl, paramMd5);
        if (interfaceCacheBean == null) {
            return "";
        }
        // The map only says where the content lives; the text comes from the file cache for this
        // bean.
        return InterfaceFileCache.get().getInterfaceCacheContent(interfaceCacheBean);
    }

    /**
     * 判断是否需要拦截
     */
    protected boolean isInterfaceCacheUrl(String requestUrl, String paramMd5) {
        if (TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        InterfaceCacheBean interfaceCacheBean = getInterceptUrlMapCacheBean(requestUrl, paramMd5);
        // Logs the bean (or null) before the result is decided.
        LogUtil.e("====接口缓存====","是否有缓存bean："+interfaceCacheBean+" url："+requestUrl+" paramMd5："+paramMd5);
        if (interfaceCacheBean != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除接口拦截表
     */
    protected synchronized void removeInterceptUrl(String requestUrl, String paramMd5) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        InterfaceCacheBean interfaceCacheBean = getInterceptUrlMapCacheBean(requestUrl, paramMd5);
        if (interfaceCacheBean == null) {
            return;
        }
        // The entry is removed by the same key used for lookup, and the file is then rewritten
        // without it.
        interceptUrlMap.remove(InterfaceCacheUtil.getInterfaceCacheBeanKey(requestUrl, paramMd5));
        //重新更新到文件缓存中
        InterfaceFileCache.get().setFileCacheInterfaceCacheInfo(interceptUrlMap.values());
    }

    /**
     * 更新缓存内容
     */
    protected synchronized void updataInterfaceMemoryCache(String requestUrl, String paramMd5,
                                                           String serverContent) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        // Only pairs already registered are updated; an unknown pair is ignored, so a caller must
        // call addInterceptUrl first.
        InterfaceCacheBean interfaceCacheBean = getInterceptUrlMapCacheBean(requestUrl, paramMd5);
        if (interfaceCacheBean == null) {
            return;
        }
        // The new content is saved before the bean's MD5 is cleared and the entry list is written
        // back.
        InterfaceFileCache.get().saveInterfaceCacheContent(interfaceCacheBean, serverContent);

        // The next lookup of the file MD5 computes it again from the saved content.
        interfaceCacheBean.setFileMd5("");
        //重新更新到文件缓存中
        InterfaceFileCache.get().setFileCacheInterfaceCacheInfo(interceptUrlMap.values());
    }

}
