/*
 * Describes the analysis SDK to ModuleManager: its implementation is the AnalysisManagerImpl
 * singleton, fetched on each getModuleImpl call, and it declares no dependencies and has nothing
 * to release.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.core.AnalysisManagerImpl;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/**
 * <b>@packageName：</b> com.ralbetec.jalnoren.analysis<br>
 * <b>@projectName：</b> BBModulePlat_Analysis<br>
 */
public class AnalysisModule extends BBModule<IAnalysis> {
    @Override
    public int getVersionCode() {
        // The version code comes from BuildConfig while the version name is a fixed string, so the
        // two must be updated separately.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getModuleName() {
        return "统计管理SDK";
    }

    @Override
    public String getVersionName() {
        return "1.3.2-SNAPSHOT";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String desc() {
        // No description is given; callers receive null.
        return null;
    }

    @Override
    public IAnalysis getModuleImpl() {
        return AnalysisManagerImpl.getInstance();
    }

    @Override
    public void release() {
        //没有可释放的内容
    }
}
