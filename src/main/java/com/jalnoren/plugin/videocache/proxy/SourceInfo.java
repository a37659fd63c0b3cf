/*
 * Immutable value object: every field is public and final, and each is set once in the
 * constructor.
 */
package com.jalnoren.plugin.videocache.proxy;

/**
 * What the cache knows of a video source: its key, url, length in bytes (-1 unknown) and mime.
 */
public class SourceInfo {
    public final String key;
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String key, String url, long length, String mime) {
        this.key = key;
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    /**
     * Prints all four fields for logs, with the three strings in quotes.
     */
    @Override
    public String toString() {
        return "SourceInfo{key='" + key + "', url='" + url + "', length=" + length + ", mime='" + mime + "'}";
    }
}
