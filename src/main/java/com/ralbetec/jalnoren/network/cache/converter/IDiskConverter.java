package com.ralbetec.jalnoren.network.cache.converter;

/**
 * Converter used to store cached replies on disk; held by CacheClient.
 */
public interface IDiskConverter {
}
