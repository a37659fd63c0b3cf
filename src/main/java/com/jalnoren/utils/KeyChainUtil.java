package com.jalnoren.utils;

import com.jalnoren.app.KeyChainProxy;

/**
 * The key chain: the app's shared key/value data for the game (KeyChainProxy).
 */
public class KeyChainUtil {
    private static final KeyChainUtil INSTANCE = new KeyChainUtil();

    public static KeyChainUtil get() {
        return INSTANCE;
    }

    /** Reloads the key chain data (each resume of the game activity). */
    public void init() {
        KeyChainProxy.get().load();
    }
}
