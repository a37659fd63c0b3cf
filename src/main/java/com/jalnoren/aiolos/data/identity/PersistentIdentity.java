/*
 * Base for values kept in SharedPreferences under one string key, with an in-memory copy. Each
 * subclass supplies a Converter2 that turns values to and from their stored strings and creates an
 * initial value when none is stored. get loads lazily: when the cache is null, it reads the key
 * and either deserializes the stored string or creates a value and persists it through set. Reads
 * and writes lock on the preferences future, which every identity built on that future shares.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.SharedPreferences;

import com.jalnoren.aiolos.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;

public abstract class PersistentIdentity<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * create may return null. get then leaves the key unwritten and calls create again on its next
     * call.
     */
    interface Converter2<T> {
        String serialize(T val);

        T deserialize(String val);

        T create();
    }

    private final Future<SharedPreferences> sharedPreferencesFuture;
    private final String key;
    private final Converter2<T> converter;
    /**
     * Null means not yet loaded. clear resets it to null so that the next get reloads from
     * storage.
     */
    private T cachedValue;

    PersistentIdentity(Future<SharedPreferences> preferencesFuture, String storedKey, Converter2<T> converter) {
        this.sharedPreferencesFuture = preferencesFuture;
        this.converter = converter;
        this.key = storedKey;
    }

    public T get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()",
                new Class[0], Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (this.cachedValue == null) {
            // Locking the future rather than this serializes access across every identity built on
            // the same future.
            synchronized (this.sharedPreferencesFuture) {
                String val = null;
                try {
                    SharedPreferences read = this.sharedPreferencesFuture.get();
                    if (read != null) {
                        val = read.getString(this.key, null);
                    }
                } catch (Exception e) {
                    // A failed future leaves val null, so a value is created as if nothing were
                    // stored.
                    LogUtil.errorWithTag("AIOLOS.PersistentIdentity", "Cannot read distinct ids from sharedPreferences." + e.getCause());
                }
                if (val == null) {
                    this.cachedValue = this.converter.create();
                    if (null != this.cachedValue) {
                        // set takes the same monitor again. Java monitors are reentrant, so this
                        // nested call does not block.
                        this.set(this.cachedValue);
                    }
                } else {
                    this.cachedValue = this.converter.deserialize(val);
                }
            }
        }

        return this.cachedValue;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (this.sharedPreferencesFuture) {
            SharedPreferences read = null;
            try {
                read = this.sharedPreferencesFuture.get();
            } catch (Exception e) {
                LogUtil.errorWithTag("AIOLOS.PersistentIdentity", "Cannot read distinct ids from sharedPreferences." + e.getCause());
            }

            if (read != null) {
                final SharedPreferences.Editor editor = read.edit();

                editor.remove(this.key);
                editor.apply();
                // The cache is reset only when the preferences were obtained; otherwise both
                // storage and cache stay as they were.
                this.cachedValue = null;
            }
        }
    }

    public void set(T val) {
        if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "do(Object)",
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        this.cachedValue = val;
        synchronized (this.sharedPreferencesFuture) {
            SharedPreferences read = null;
            try {
                read = this.sharedPreferencesFuture.get();
            } catch (Exception e) {
                LogUtil.errorWithTag("AIOLOS.PersistentIdentity", "Cannot read distinct ids from sharedPreferences." + e.getCause());
            }

            if (read != null) {
                SharedPreferences.Editor editor = read.edit();

                // Setting null stores a freshly created value instead. For example, set(null) on
                // PushTokenPlatformIdentity with no XXTEA key writes -1.
                if (this.cachedValue == null) {
                    this.cachedValue = this.converter.create();
                }

                // apply updates the in-memory preferences at once and writes to disk later, and
                // cachedValue is already current for get.
                editor.putString(this.key, this.converter.serialize(this.cachedValue));
                editor.apply();
            }
        }
    }
}
