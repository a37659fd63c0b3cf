/*
 * Wraps an IAgreement implementation as a BBModule so ModuleManager can register it; the version
 * name and code come from this package's BuildConfig, it declares no dependencies, and release
 * does nothing.
 */
package com.ralbetec.jalnoren.agreement.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

/**
 * <b>@packageName：</b> com.ralbetec.jalnoren.agreement.core<br>
 * <b>@projectName：</b> agreement<br>
 */
public class AgreementModule extends BBModule<IAgreement> {
    private final IAgreement agreementImpl;
    
    /**
     * The implementation passed here is kept and returned unchanged by every getModuleImpl call.
     */
    public AgreementModule(IAgreement agreementImpl){
        this.agreementImpl = agreementImpl;
    }
    
    @Override
    public String getModuleName() {
        return "协议管理组件";
    }
    
    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
    
    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
    
    @Override
    public String[] listDependencies() {
        return new String[0];
    }
    
    @Override
    public String desc() {
        return "协议管理组件";
    }
    
    @Override
    public IAgreement getModuleImpl() {
        return agreementImpl;
    }

    @Override
    public void release() {
    }
}
