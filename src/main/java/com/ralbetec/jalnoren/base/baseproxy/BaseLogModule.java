/*
 * Supplies the default "log" module that `BaseModuleManager` registers. Its implementation is the
 * shared `BaseLogProxy`. It declares no dependencies and is not necessary, and its name,
 * description, channel and version are left empty.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.ILog;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * 日志的默认实现
 */
public class BaseLogModule extends BBModule<ILog> {

    @Override
    public ILog getModuleImpl() {
        // Returns the same singleton on every call, so every lookup of "log" shares one proxy.
        return BaseLogProxy.getInstance();
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void setHostChannel(String channel) {

    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return null;
    }
}
