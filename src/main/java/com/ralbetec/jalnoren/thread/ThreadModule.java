/*
 * Describes the thread component to the module system: it reports its name, an empty dependency
 * list, version values and a description, and gives the shared ThreadManagerImpl as its
 * implementation.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IThreadManager;

public class ThreadModule extends BBModule<IThreadManager> {
    @Override
    public String getModuleName() {
        return "SDK_ThreadManager";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public IThreadManager getModuleImpl() {
        // Each call returns the same singleton, so all users of the module share one manager.
        return ThreadManagerImpl.getInstance();
    }

    @Override
    public void release() {

    }

    @Override
    public String getVersionName() {
        return "1.2.0";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return "线程管理组件";
    }
}
