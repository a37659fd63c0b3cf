/*
 * The two cache choices passed to IBBNetwork.setCacheMode.
 */
package com.ralbetec.jalnoren.network.cache.model;

public enum CacheMode {
    NO_CACHE,
    DEFAULT
}
