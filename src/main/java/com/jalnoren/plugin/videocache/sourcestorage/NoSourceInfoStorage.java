package com.jalnoren.plugin.videocache.sourcestorage;

import com.jalnoren.plugin.videocache.proxy.SourceInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 源信息存储类（不做任何存储的空实现）
 */
public class NoSourceInfoStorage implements SourceInfoStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取源信息
     *
     * @param key 视频唯一标识key
     * @return SourceInfo 源信息
     */
    @Override
    public SourceInfo getSourceInfo(String key) {
        // Always null, so every key looks unknown and saved data is simply dropped.
        return null;
    }

    /**
     * 保存源信息
     *
     * @param key  视频唯一标识key
     * @param data 源信息
     */
    @Override
    public void saveSourceInfo(String key, SourceInfo data) {
    }

    /**
     * 关闭源信息存储
     */
    @Override
    public void closeStorage() {

    }
}
