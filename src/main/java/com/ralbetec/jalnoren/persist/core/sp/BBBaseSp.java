/*
 * Base for shared-preference wrappers: subclasses supply the underlying IPersist store and say
 * whether writes force a commit. Reads go straight to that store, while puts, removes and clears
 * go through writeSp, which switches to the store's commit mode when forceCommit is true.
 * useCommit returns a lazily created ForceCommitSp that wraps this object, so the same store is
 * written in commit mode. With a null store, writes do nothing, reads return the caller's default,
 * and contains, remove and clearAll return false.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.persist.core.encrypt.EncryptHelper;

/**
 * description：初步包装SpImpl 提供更设计友好的方法
 */
public abstract class BBBaseSp implements ISharePreference {
    /**
     * May return null; every public method checks this before using the store.
     */
    public abstract IPersist getSpImpl();

    /**
     * 是否强制提交
     */
    public abstract boolean forceCommit();

    private BBBaseSp commitSp;

    /**
     * 延迟创建强制提交的包装实例
     */
    private BBBaseSp getCommitSp() {
        // Double-checked creation: the second test inside the lock stops two threads from each
        // building a wrapper, so one ForceCommitSp is reused for each instance.
        if (commitSp == null) {
            synchronized (this){
                if (commitSp != null){
                    return commitSp;
                }
                commitSp = new ForceCommitSp(this);
            }
        }
        return commitSp;
    }

    @Override
    public ISharePreference useCommit() {
        return getCommitSp();
    }

    /**
     * The store writes go to: its committing instance when this one forces commit.
     */
    private IPersist writeSp() {
        return forceCommit() ? getSpImpl().useCommit() : getSpImpl();
    }

    @Override
    public void putString(String key, String value) {
        if (getSpImpl() == null) {
            return;
        }
        writeSp().set(key, value);
    }

    @Override
    public void putString(String key, String value, boolean encrypt) {
        if (getSpImpl() == null) {
            return;
        }
        if (encrypt) {
            // Delegates to the plain overload, which repeats the null check. A value that already
            // starts with the marker is stored unchanged.
            putString(key, EncryptHelper.encrypt(value));
        } else {
            putString(key, value);
        }
    }

    @Override
    public void putInt(String key, int value) {
        if (getSpImpl() == null) {
            return;
        }
        writeSp().set(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        if (getSpImpl() == null) {
            return;
        }
        writeSp().set(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (getSpImpl() == null) {
            return;
        }
        writeSp().set(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        if (getSpImpl() == null) {
            return;
        }
        writeSp().set(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue, boolean decrypt) {
        if (decrypt) {
            // Decryption also runs on the default, and a default without the marker comes back as
            // is.
            return EncryptHelper.decrypt(getString(key, defaultValue));
        }
        return getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        // Reads always use getSpImpl directly, never the commit-mode store.
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (getSpImpl() == null) {
            return defaultValue;
        }
        return getSpImpl().get(key, defaultValue);
    }


    @Override
    public boolean contains(String key) {
        if (getSpImpl() == null) {
            return false;
        }
        return getSpImpl().has(key);
    }

    @Override
    public boolean remove(String key) {
        if (getSpImpl() == null) {
            return false;
        }
        writeSp().delete(key);
        // True only means a store existed; nothing checks what delete did.
        return true;
    }

    @Override
    public boolean clearAll() {
        if (getSpImpl() == null) {
            return false;
        }
        writeSp().clear();
        return true;
    }


}
