/*
 * Declares the listener through which ad configuration results are delivered: one method takes an
 * error message, one takes the old and new lists together, and the other six each receive a single
 * list of config items.
 */
package com.jalnoren.plugin.admanager.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 描述:广告配置回调
 */
public interface IAdConfigCallback {

    void onConfigLoaded(List<AdConfigItemBean> list);

    void onConfigError(String error);

    void onConfigUpdated(List<AdConfigItemBean> list);

    void onConfigChanged(List<AdConfigItemBean> oldList, List<AdConfigItemBean> newList);

    void onPriorityLoaded(List<AdConfigItemBean> list);

    void onFilterLoaded(List<AdConfigItemBean> list);

    void onNewConfigLoaded(List<AdConfigItemBean> list);

    void onRetryLoaded(List<AdConfigItemBean> list);
    
}
