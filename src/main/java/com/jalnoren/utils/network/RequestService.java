package com.jalnoren.utils.network;

/**
 * Retrofit API for plain-text platform requests (RequestManager creates it with the String
 * converter). No file of this tree declares or calls an endpoint on it.
 */
public interface RequestService {
}
