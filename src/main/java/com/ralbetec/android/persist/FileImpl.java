/*
 * IPersist implementation whose methods ignore their arguments: obtainPersist, useApply and
 * useCommit return null, has and the boolean getter return false, the String getter returns null,
 * the numeric getters return 0 rather than the supplied default, and the setters, delete and clear
 * have empty bodies.
 */
package com.ralbetec.android.persist;

import com.ralbetec.android.base.module.IPersist;

public class FileImpl implements IPersist{
    @Override
    public IPersist obtainPersist(String filePath,int mode, boolean isBigData) {
        return null;
    }

    @Override
    public boolean has(String key) {
        return false;
    }

    /**
     * Callers receive null even when they pass a non-null defaultValue, e.g. get("k", "x") yields
     * null.
     */
    @Override
    public String get(String key, String defaultValue) {
        return null;
    }

    @Override
    public int get(String key, int defaultValue) {
        return 0;
    }

    @Override
    public long get(String key, long defaultValue) {
        return 0;
    }

    @Override
    public float get(String key, float defaultValue) {
        return 0;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public IPersist useApply() {
        return null;
    }

    @Override
    public IPersist useCommit() {
        return null;
    }

    @Override
    public void set(String key, String value) {

    }

    @Override
    public void set(String key, int value) {

    }

    @Override
    public void set(String key, float value) {

    }

    @Override
    public void set(String key, boolean value) {

    }

    @Override
    public void set(String key, long value) {

    }

    @Override
    public void delete(String key) {

    }

    @Override
    public void clear() {

    }
}
