/*
 * Holds the identity of one cached interface response: the request URL, the parameter MD5, a key
 * and a file path derived from those two through InterfaceCacheUtil, and an MD5 of the stored
 * content. The key, path and content-hash getters fill their field only when it is empty and the
 * inputs they need are present. Beans restored with only url and paramMd5 therefore recompute the
 * rest on first access. The two-argument constructor fills all three eagerly, in an order the
 * content hash depends on.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import android.text.TextUtils;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MD5;

import java.io.File;
import java.io.Serializable;

public class InterfaceCacheBean implements Serializable {
    private String interfaceKey = "";
    private String url = "";
    private String paramMd5 = "";
    private String fileMd5 = "";
    private String filePath = "";

    public String getFileMd5() {
        LogUtil.e("====接口缓存====", "getFileMd5()  参数md5:" + paramMd5 + "开始获取" + fileMd5 + "==" + filePath + "==" + url);
        // The hash is computed only while it is still empty and both a path and a URL are known. A
        // missing file leaves it empty, so a later call can try again.
        if (TextUtils.isEmpty(fileMd5) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url)) {
            File file = new File(filePath);
            if (!file.exists()) {
                LogUtil.e("====接口缓存====", "getFileMd5() 参数md5:" + paramMd5 + "文件不存在退出");
                return fileMd5;
            }
            String content = InterfaceCacheManger.get().getInterfaceCacheContent(url, paramMd5);
            fileMd5 = MD5.MD5Encode(content);
            LogUtil.e("====接口缓存====", "getFileMd5()文件名：" + filePath + "  MD5值：" + fileMd5);
        }
        LogUtil.e("====接口缓存====", "getFileMd5()  参数md5:" + paramMd5 + "正确获取结束,缓存的接口内容md5值为：" + fileMd5);
        return fileMd5;
    }

    public String getFilePath() {
        if (TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url)) {
            filePath = InterfaceCacheUtil.getFilePathFromUrlAndParam(url, paramMd5);
        }
        return filePath;
    }

    public String getInterfaceKey() {
        if (TextUtils.isEmpty(interfaceKey) && !TextUtils.isEmpty(url)) {
            interfaceKey = InterfaceCacheUtil.getInterfaceCacheBeanKey(url, paramMd5);
        }
        return interfaceKey;
    }

    public String getParamMd5() {
        return paramMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInterfaceKey(String interfaceKey) {
        this.interfaceKey = interfaceKey;
    }

    public void setParamMd5(String paramMd5) {
        this.paramMd5 = paramMd5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public InterfaceCacheBean() {

    }

    public InterfaceCacheBean(String url, String paramMd5) {
        this.url = url;
        // A null paramMd5 keeps the empty default, so getParamMd5 returns an empty string rather
        // than null.
        if (paramMd5 != null) {
            this.paramMd5 = paramMd5;
        }
        interfaceKey = getInterfaceKey();
        filePath = getFilePath();
        // This must run after getFilePath: getFileMd5 needs a non-empty filePath, and called
        // earlier it would return an empty hash.
        fileMd5 = getFileMd5();
    }
}
