/*
 * Registers the Firebase analytics implementation as a module. It hands out the shared
 * FirebaseAnalysisImpl instance, takes its version code from this package's BuildConfig, reports a
 * fixed version name and declares that it depends on SDK_AnalysisManager.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

public class FirebaseModule extends BBModule<IFirebaseAnalysis> {

    @Override
    public IFirebaseAnalysis getModuleImpl() {
        return FirebaseAnalysisImpl.getInstance();
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "1.3.1";
    }

    @Override
    public String getModuleName() {
        return "Firebase统计SDK";
    }

    @Override
    public String desc() {
        // The description is null, so callers that read desc must handle a missing value.
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    /**
     * Does nothing, so the instance from getInstance is not torn down here.
     */
    @Override
    public void release() {

    }
}
