/*
 * Front door for analytics. It hands out the Aiolos, Umeng and Firebase proxy managers and routes
 * the save and record calls into RecordEventManager. Every method first lets a Robust patch
 * redirect claim it. Otherwise the event methods log their arguments under the "AnalysisManager"
 * tag and then delegate them unchanged, so argument checks are left to RecordEventManager. No
 * state is held besides the singleton created when the class loads.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.FirebaseAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.interfaces.IAnalysis;
import com.ralbetec.jalnoren.base.modules.IAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class AnalysisManagerImpl implements IAnalysisManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static initializer below, so getInstance returns the instance built at class
     * load without any locking. The JVM's class initialization creates it once.
     */
    private static AnalysisManagerImpl instance;

    static {
        AnalysisManagerImpl.instance = new AnalysisManagerImpl();
    }

    public static AnalysisManagerImpl getInstance() {
        return AnalysisManagerImpl.instance;
    }

    @Override
    public IAiolosAnalysis aiolos() {
        // Declared as IAiolosAnalysis rather than the plain IAnalysis returned by umeng() and
        // firebase(), which exposes the Aiolos-specific calls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aiolos()",
                new Class[0], IAiolosAnalysis.class);
        if(result.isSupported){
            return (IAiolosAnalysis)result.result;
        } else return AiolosAnalysisManager.getInstance();
    }

    @Override
    public IAnalysis umeng() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "umeng()",
                new Class[0], IAnalysis.class);
        if(result.isSupported){
            return (IAnalysis)result.result;
        } else return UmengAnalysisManager.getInstance();
    }

    @Override
    public IAnalysis firebase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "firebase()",
                new Class[0], IAnalysis.class);
        if(result.isSupported){
            return (IAnalysis)result.result;
        } else return FirebaseAnalysisManager.getInstance();
    }

    @Override
    public void saveEvent(final String eventName, final String eventKey, final String eventValue) {
        // The arguments are boxed into an Object array with their parameter types listed, so a
        // patch can match this exact overload by its signature string.
        if(PatchProxy.proxy(new Object[]{eventName, eventKey, eventValue}, this, changeQuickRedirect, false,
                "saveEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported){
            return;
        } else {
            // Logging comes before delegation, so the call is logged even if RecordEventManager
            // then throws.
            LogUtil.printBorder().d("AnalysisManager", "saveEvent", eventName, eventKey, eventValue);
            RecordEventManager.getInstance().saveEvent(eventName, eventKey, eventValue);
        }
    }

    @Override
    public void saveEventTag(final String eventName, final String eventValue) {
        if(PatchProxy.proxy(new Object[]{eventName, eventValue}, this, changeQuickRedirect, false, "saveEventTag(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported){
            return;
        }else {
            // Same log-then-delegate order as saveEvent; this two-argument form carries no key.
            LogUtil.printBorder().d("AnalysisManager", "saveEventTag", eventName, eventValue);
            RecordEventManager.getInstance().saveEventTag(eventName, eventValue);
        }
    }

    @Override
    public void saveEventMsg(final String eventName, final String eventValue) {
        if(PatchProxy.proxy(new Object[]{eventName, eventValue}, this, changeQuickRedirect, false, "saveEventMsg(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported){
            return;
        } else {
            LogUtil.printBorder().d("AnalysisManager", "saveEventMsg", eventName, eventValue);
            RecordEventManager.getInstance().saveEventMsg(eventName, eventValue);
        }
    }

    @Override
    public void recordEvent(final String eventName) {
        if(PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, "recordEvent(String)",
                new Class[]{String.class}, void.class).isSupported){
            return;
        } else {
            // The single-name overload passes only the event name; the overloads below add a
            // value, then a key before it.
            LogUtil.printBorder().d("AnalysisManager", "recordEvent", eventName);
            RecordEventManager.getInstance().recordEvent(eventName);
        }
    }

    @Override
    public void recordEvent(final String eventName, final String eventValue) {
        if(PatchProxy.proxy(new Object[]{eventName, eventValue}, this, changeQuickRedirect, false, "recordEvent(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported){
            return;
        } else {
            LogUtil.printBorder().d("AnalysisManager", "recordEvent", eventName, eventValue);
            RecordEventManager.getInstance().recordEvent(eventName, eventValue);
        }
    }

    @Override
    public void recordEvent(final String eventName, final String eventKey, final String eventValue) {
        if(PatchProxy.proxy(new Object[]{eventName, eventKey, eventValue}, this, changeQuickRedirect, false,
                "recordEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported){
            return;
        } else {
            // Arguments keep their positions. For example, recordEvent("login", "source", "push")
            // reaches RecordEventManager as name "login", key "source" and value "push".
            LogUtil.printBorder().d("AnalysisManager", "recordEvent", eventName, eventKey, eventValue);
            RecordEventManager.getInstance().recordEvent(eventName, eventKey, eventValue);
        }
    }
}
