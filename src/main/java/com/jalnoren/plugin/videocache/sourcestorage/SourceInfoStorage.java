/*
 * Key-value store of SourceInfo entries: saveSourceInfo writes under the same key that
 * getSourceInfo reads back, and closeStorage ends the storage.
 */
package com.jalnoren.plugin.videocache.sourcestorage;

import com.jalnoren.plugin.videocache.proxy.SourceInfo;

/**
 * Where the video cache keeps what it learned about each source (url, length, mime) by key.
 */
public interface SourceInfoStorage {
    SourceInfo getSourceInfo(String key);

    void saveSourceInfo(String key, SourceInfo sourceInfo);

    void closeStorage();
}
