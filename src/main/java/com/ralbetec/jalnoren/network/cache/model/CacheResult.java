/*
 * A holder with one public field, left null until it is set.
 */
package com.ralbetec.jalnoren.network.cache.model;

/**
 * A reply that may come from the cache; data is the payload.
 */
public class CacheResult<T> {
    public T data;
}
