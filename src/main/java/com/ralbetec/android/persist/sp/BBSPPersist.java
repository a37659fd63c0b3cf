/*
 * Serves as an IPersist entry point whose own key-value methods store nothing: reads return fixed
 * values such as null, 0 or false whatever default is passed, and writes, delete and clear do
 * nothing. Data is reached through the IPersist that obtainPersist returns, which SpManager.getSp
 * supplies for a given file name and process-sync choice.
 */
package com.ralbetec.android.persist.sp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.module.IPersist;

/**
 * BB的SP接口实现
 * -----------------
 * 使用{@link BBSPPersist#obtainPersist(String, int, boolean)} 获取具体的SP
 * 支持多个配置文件
 */
public class BBSPPersist implements IPersist {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String get(String key, String defaultVal) {
        return null;
    }


    public int get(String key, int defaultVal) {
        return 0;
    }

    @Override
    public float get(String key, float defaultVal) {
        return 0;
    }


    public boolean get(String key, boolean defaultVal) {
        return false;
    }


    public long get(String key, long defaultVal) {
        return 0;
    }


    public void set(String key, String val) {
    }


    public void set(String key, int val) {
    }


    public void set(String key, float val) {
    }


    public void set(String key, boolean val) {
    }


    public void set(String key, long val) {

    }


    public boolean has(String key) {
        return false;
    }

    @Override
    public void delete(String key) {
    }

    @Override
    public void clear() {
    }

    /**
     * 选择存储文件
     *
     * @param name          sp文件名
     * @param options       未使用
     * @param useSpIPCPrefs 是否使用进程间同步
     */
    @Override
    public IPersist obtainPersist(String name, int options, boolean useSpIPCPrefs) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array handed to PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(options), new Byte(useSpIPCPrefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "obtainPersist(String,int,boolean)",
                new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, IPersist.class);
        if (result.isSupported) {
            return (IPersist) result.result;
        }
        // Only name and useSpIPCPrefs are forwarded; whether repeated names get the same store
        // back is up to SpManager.getSp.
        return SpManager.getSp(name, useSpIPCPrefs);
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
