/*
 * Serializable holder that pairs a tab name with its list of cache entries; @Keep stops code
 * shrinking from removing or renaming these members.
 */
package com.jalnoren.plugin.parentcenter.base;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * KikiCacheBean
 */
@Keep
public class KikiCacheBean implements Serializable {

    /**
     * tabName : mainpkg|subpkg|subsound
     * cacheList : [{"name":"xxx","resPathList":["xxx","xxxx","xxxxx"]}]
     */

    public String tabName;
    /**
     * Public, and also exposed through accessors; null until set.
     */
    public List<KikiCacheInfoBean> cacheList;

    public List<KikiCacheInfoBean> getCacheList() {
        return cacheList;
    }

    public void setCacheList(List<KikiCacheInfoBean> cacheList) {
        this.cacheList = cacheList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }


}
