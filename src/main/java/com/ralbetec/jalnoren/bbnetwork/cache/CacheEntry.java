/*
 * Describes one cached response: the request URL, a suffix, and the cache key, file path and
 * content MD5 derived from them. The key, path and MD5 getters each fill their field only while it
 * is empty and the URL is set, and then keep that value. The two-argument constructor therefore
 * computes the key, then the path, then the MD5. The MD5 step needs the path to point at an
 * existing file, and it reads the content through CacheFacade.get. Each getter that does work
 * first lets PatchProxy return a replacement result.
 */
package com.ralbetec.jalnoren.bbnetwork.cache;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;
import java.io.Serializable;

/**
 * 缓存文件信息
 */
public class CacheEntry implements Serializable {

    private String suffix = "";
    private String key = "";
    private String fileMd5 = "";
    private String url = "";
    private String filePath = "";
    static public ChangeQuickRedirect changeQuickRedirect;

    public CacheEntry() {
    }

    public CacheEntry(String url, String suffix) {
        this.url = url;
        // A null suffix keeps the empty default, so the key becomes just the URL's MD5.
        if (suffix != null)
            this.suffix = suffix;
        // Order matters: getFileMd5 checks filePath, so the path must be set before the MD5 is
        // computed.
        key = getKey();
        filePath = getFilePath();
        fileMd5 = getFileMd5();
    }

    /**
     * 获取存在本地文件的md5
     */
    public String getFileMd5() {
        String str = "====接口缓存====";
        String str2 = "getFileMd5()  参数md5:";
        String str3 = "开始获取";
        Object[] objArr = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "do()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        LogUtil.e(str, str2 + this.suffix + str3 + this.fileMd5 + "==" + this.filePath + "==" + this.url);
        // This runs only once. A non-empty fileMd5 is returned as is, and an empty path or URL
        // leaves it empty.
        if (TextUtils.isEmpty(this.fileMd5) && !TextUtils.isEmpty(this.filePath) && !TextUtils.isEmpty(this.url)) {
            File file = new File(this.filePath);
            if (file.exists()) {
                String str4 = this.url;
                String str5 = this.suffix;
                CacheFacade instance = CacheFacade.getInstance();
                // The hash is taken over the content CacheFacade.get returns for this URL and
                // suffix. The file at filePath is never read here; its existence only gates the
                // lookup.
                this.fileMd5 = MD5.md5(instance.get(str4, str5));
                String str6 = "getFileMd5()文件名：";
                String str7 = "  MD5值：";
                LogUtil.e(str, str6 + this.filePath + str7 + this.fileMd5);
            } else {
                LogUtil.e(str, "getFileMd5() 参数md5:" + this.suffix + "文件不存在退出");
                // A missing file returns the still-empty MD5 and stores nothing, so a later call
                // tries again.
                return this.fileMd5;
            }
        }
        str3 = ",缓存的接口内容md5值为：";
        LogUtil.e(str, "getFileMd5()  参数md5:" + this.suffix + "正确获取结束" + str3 + this.fileMd5);
        return this.fileMd5;
    }

    public void setFileMd5(String cMd5) {
        this.fileMd5 = cMd5;
    }

    public String getKey() {
        Object[] objArr = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "for()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For url "a" and suffix "v2" the key is md5("a") + "v2". A value from setKey or an
        // earlier call is kept, even if the URL or suffix changes later.
        if (TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(this.url)) {
            this.key = CacheKeys.computeUrlKey(this.url, this.suffix);
        }
        return this.key;
    }

    public void setKey(String cKey) {
        this.key = cKey;
    }

    public String getFilePath() {
        Object[] objArr = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "if()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The path is FileCache.CACHE_DIR followed by the same URL key. Like the key, it is
        // computed once and kept after setUrl or setSuffix.
        if (TextUtils.isEmpty(this.filePath) && !TextUtils.isEmpty(this.url)) {
            this.filePath = CacheKeys.buildCachePath(this.url, this.suffix);
        }
        return this.filePath;
    }

    public void setFilePath(String cPath) {
        this.filePath = cPath;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String pmd5) {
        this.suffix = pmd5;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String cUrl) {
        this.url = cUrl;
    }
}
