/*
 * Starts persistence setup by delegating to PersistHelper.init.
 */
package com.ralbetec.jalnoren.persist.core;

/**
 * 数据持久化
 */
public class PersistConfig {
    public static void init() {
        PersistHelper.init();
    }
}
