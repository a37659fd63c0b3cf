/*
 * Wraps one Android SharedPreferences file behind the IPersist key-value interface, with typed
 * getters and setters that map one-to-one onto SharedPreferences calls. Callers go through the
 * static getInstance methods. These turn a blank name into "cache_data" and open the file through
 * the context held by BBModuleManager. Each method first offers its call to PatchProxy with the
 * static changeQuickRedirect, and runs its own body only when the returned result is not marked
 * supported. Writes go through apply(), so they update memory at once, reach disk asynchronously
 * and report no error to the caller.
 */
package com.ralbetec.android.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IPersist;

/**
 * 直接使用{@link SharedPreferenceImpl#getInstance(String)}
 *
 */
public final class SharedPreferenceImpl implements IPersist {
    /**
     * Shared by every instance and by the static methods; each PatchProxy.proxy call in the class
     * receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获得默认的SharedPreference,（默认为私有文件）
     *
     * @param spName sp名
     */
    public static SharedPreferenceImpl getInstance(String spName) {
        // Static methods pass null as the target and true as the static flag, while the instance
        // methods below pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spName}, null, changeQuickRedirect, true, "getInstance(String)",
                new Class[]{String.class}, SharedPreferenceImpl.class);
        if (result.isSupported) {
            return (SharedPreferenceImpl) result.result;
        }
        // Delegates with MODE_PRIVATE, so the name is checked in one place only, the two-argument
        // overload.
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定SharedPreference
     *
     * @param spName sp名，为空时使用"cache_data"
     * @param mode   文件模式
     */
    public static SharedPreferenceImpl getInstance(String spName, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spName, new Integer(mode)}, null, changeQuickRedirect, true, "getInstance(String,int)",
                new Class[]{String.class, Integer.TYPE}, SharedPreferenceImpl.class);
        if (result.isSupported) {
            return (SharedPreferenceImpl) result.result;
        }
        // Null and whitespace-only names all fall back to one shared file, e.g. getInstance(null)
        // and getInstance("  ") both open "cache_data".
        if (isSpace(spName)) {
            spName = "cache_data";
        }
        // Nothing is cached here: every call builds a new wrapper, but wrappers given the same
        // name reach the same underlying file.
        return new SharedPreferenceImpl(spName, mode);
    }

    private SharedPreferenceImpl(String spName) {
        this.sp = BBModuleManager.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Requires BBModuleManager.getContext() to return a usable context by the time getInstance
     * runs; spName keeps the substituted name so getHost reports what was actually opened.
     */
    private SharedPreferenceImpl(String spName, int mode) {
        this.spName = spName;
        this.sp = BBModuleManager.getContext().getSharedPreferences(spName, mode);
    }

    private SharedPreferences sp;
    private String spName;


    public boolean has(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "has(String)",
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True for a key stored under any type, so has(key) alone does not tell which typed getter
        // can read it.
        return sp.contains(key);
    }


    public String get(String key, String defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultVal}, this, changeQuickRedirect, false, "get(String,String)",
                new Class[]{String.class, String.class}, String.class);
        // Returns defaultVal when the key is absent; as with SharedPreferences itself, a key
        // stored under a different type makes the typed getter throw ClassCastException rather
        // than fall back.
        return result.isSupported ? (String) result.result : sp.getString(key, defaultVal);
    }


    public int get(String key, int defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultVal)}, this, changeQuickRedirect, false, "get(String,int)",
                new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : sp.getInt(key, defaultVal);
    }


    public long get(String key, long defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultVal)}, this, changeQuickRedirect, false, "get(String,long)",
                new Class[]{String.class, Long.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : sp.getLong(key, defaultVal);
    }


    public float get(String key, float defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(defaultVal)}, this, changeQuickRedirect, false, "get(String,float)",
                new Class[]{String.class, Float.TYPE}, Float.TYPE);
        return result.isSupported ? ((Float) result.result).floatValue() : sp.getFloat(key, defaultVal);
    }


    public boolean get(String key, boolean defaultVal) {
        // The boolean default is boxed as a Byte of 1 or 0 for the patch hook, while its declared
        // class stays Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "get(String,boolean)",
                new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : sp.getBoolean(key, defaultVal);
    }


    public void set(String key, String val) {
        if (PatchProxy.proxy(new Object[]{key, val}, this, changeQuickRedirect, false, "set(String,String)",
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call opens a fresh editor, so every setter is its own single-key change, and
        // apply() returns before the disk write finishes.
        sp.edit().putString(key, val).apply();
    }


    public void set(String key, int val) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(val)}, this, changeQuickRedirect, false, "set(String,int)",
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sp.edit().putInt(key, val).apply();
    }


    public void set(String key, float val) {
        if (PatchProxy.proxy(new Object[]{key, new Float(val)}, this, changeQuickRedirect, false, "set(String,float)",
                new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sp.edit().putFloat(key, val).apply();
    }


    public void set(String key, boolean val) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,boolean)",
                new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sp.edit().putBoolean(key, val).apply();
    }


    public void set(String key, long val) {
        if (PatchProxy.proxy(new Object[]{key, new Long(val)}, this, changeQuickRedirect, false, "set(String,long)",
                new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sp.edit().putLong(key, val).apply();
    }


    public void delete(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "delete(String)",
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a key that is not present leaves the file unchanged.
        sp.edit().remove(key).apply();
    }


    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clear()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties every key in this file only; files opened under other names are untouched.
        sp.edit().clear().apply();
    }

    /**
     * 判断字符串是否为null或全为空白字符
     */
    private static boolean isSpace(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, "isSpace(String)",
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null name counts as blank, so getInstance(null, mode) still opens a file.
        if (s == null) {
            return true;
        }
        // Returns false at the first non-whitespace char, e.g. " a " stops at index 1; a string of
        // only spaces, tabs or newlines runs the loop out and returns true.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获得sp的名字（用于文件获取sp的名称）
     */
    public String getHost() {
        // Holds the name after blank substitution, so an instance from getInstance(null) reports
        // "cache_data".
        return spName;
    }

    /**
     * 此实现不支持，返回null
     */
    @Override
    public IPersist obtainPersist(String name, int mode, boolean useSpIPCPrefs) {
        return null;
    }

    /**
     * 此实现不支持，返回null
     */
    @Override
    public IPersist useApply() {
        return null;
    }

    /**
     * 此实现不支持，返回null
     */
    @Override
    public IPersist useCommit() {
        return null;
    }
}
