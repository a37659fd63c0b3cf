/*
 * Holds three process-wide debug controls (system, page and log) in static fields, which are set
 * together by init or one at a time by the setters. Each getter first lets a Robust patch supply
 * the result through PatchProxy. If no patch does and the field is still null, the getter installs
 * and keeps an inert implementation. Its methods do nothing, return false or null, or return
 * itself or a fixed shared object. Callers can therefore chain calls on a getter's result whether
 * or not a real debug implementation was ever registered. A later init or setter call replaces any
 * inert object a getter created earlier.
 */
package com.ralbetec.jalnoren.debug.base;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl;
import com.ralbetec.jalnoren.debug.base.control.IDebugPageControl;
import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage;
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class DebugSystemManager {
    /**
     * Passed to PatchProxy.proxy by each getter so that a loaded patch can take over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static IDebugLogControl debugLogControl;
    public static IDebugPageControl debugPageControl;
    public static IDebugSystemControl debugSystemControl;

    /**
     * Overwrites all three fields at once, including any inert defaults a getter already stored.
     * The arguments are not checked, so a null here makes the next matching getter fall back to an
     * inert object.
     */
    public static void init(@NonNull IDebugSystemControl iDebugSystemControl, @NonNull IDebugPageControl iDebugPageControl, @NonNull IDebugLogControl iDebugLogControl) {
        debugSystemControl = iDebugSystemControl;
        debugPageControl = iDebugPageControl;
        debugLogControl = iDebugLogControl;
    }

    @NonNull
    public static IDebugSystemControl getDebugSystemControl() {
        // The call is proxied as static (null target, true flag) with no arguments, and its
        // expected return type is the control interface.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDebugSystemControl()", new Class[0], IDebugSystemControl.class);
        if (proxy.isSupported) {
            return (IDebugSystemControl) proxy.result;
        }
        // Lazy default: it is created only on the first getter call that finds the field empty and
        // is then reused by later calls.
        if (debugSystemControl == null) {
            // The inert system control returns itself from init, addWidget and setCallback so that
            // call chains keep working. isDebug and isAutoDebug both report false.
            debugSystemControl = new IDebugSystemControl() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override 
                @NonNull
                public IDebugSystemControl init(@NonNull Application application, boolean z) {
                    return this;
                }

                @Override 
                @NonNull
                public IDebugSystemControl addWidget(@NonNull BaseWidget baseWidget) {
                    return this;
                }

                @Override 
                @NonNull
                public IDebugSystemControl setCallback(@NonNull IDebugStatusChangeListener iDebugStatusChangeListener) {
                    return this;
                }

                @Override 
                public boolean isDebug() {
                    return false;
                }

                @Override 
                public boolean isAutoDebug() {
                    return false;
                }

                @Override 
                public void addDebugLayout(@NonNull Activity activity) {
                }

                @Override 
                @Nullable
                public Interceptor getLoggingInterceptor() {
                    // Callers must handle null here before adding the result to an OkHttp client.
                    return null;
                }

                @Override 
                public void addLoggingInterceptor(OkHttpClient.Builder builder) {
                }
            };
        }
        return debugSystemControl;
    }

    @NonNull
    public static IDebugPageControl getDebugPageControl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDebugPageControl()", new Class[0], IDebugPageControl.class);
        if (proxy.isSupported) {
            return (IDebugPageControl) proxy.result;
        }
        // Same lazy pattern as the system control, but the inert page control also owns three
        // inert sub-objects created along with it.
        if (debugPageControl == null) {
            debugPageControl = new IDebugPageControl() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Every method of this page returns the page itself, so any chain of group and
                // widget calls on it has no effect.
                IDebugWidgetPage iDebugWidgetPage = new IDebugWidgetPage() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    @NonNull
                    public IDebugWidgetPage createDebugWidgetGroup(@NonNull String str) {
                        return this;
                    }

                    @Override 
                    @NonNull
                    public IDebugWidgetPage createDebugWidgetGroup(@NonNull String str, int i) {
                        return this;
                    }

                    @Override 
                    @NonNull
                    public IDebugWidgetPage addWidget(@NonNull BaseWidget baseWidget) {
                        return this;
                    }
                };
                IDebugWidgetGroup iDebugWidgetGroup = new IDebugWidgetGroup() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    @NonNull
                    public IDebugWidgetGroup addWidget(@NonNull BaseWidget baseWidget) {
                        return this;
                    }
                };
                IEditAndButtonPage iEditAndButtonPage = new IEditAndButtonPage() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override 
                    @NonNull
                    public IEditAndButtonPage setEditTexts(@NonNull String... keys) {
                        return this;
                    }

                    @Override 
                    @NonNull
                    public IEditAndButtonPage setButtons(@NonNull String... btnStrs) {
                        return this;
                    }

                    @Override 
                    @NonNull
                    public IEditAndButtonPage setEnableLog(boolean enableLog) {
                        return this;
                    }

                    @Override 
                    @NonNull
                    public IEditAndButtonPage setListener(@NonNull IDebugEditAndButtonPageListener listener) {
                        return this;
                    }

                    @Override 
                    @NonNull
                    public IEditAndButtonPage addLog(@NonNull String msg) {
                        return this;
                    }
                };

                // Every group name gets the same shared group object; the name is ignored.
                @Override 
                @NonNull
                public IDebugWidgetGroup createDebugWidgetGroup(@NonNull String groupName) {
                    return this.iDebugWidgetGroup;
                }

                @Override 
                @Nullable
                public IDebugWidgetGroup createDebugWidgetGroup(@NonNull String groupName, int widgetType) {
                    return this.iDebugWidgetGroup;
                }

                @Override 
                public void createDebugFragmentPage(String pageName, @NonNull Fragment fragment) {
                }

                @Override 
                @NonNull
                public IEditAndButtonPage createDebugEditAndButtonPage(String pageName) {
                    // Every page name maps to the one shared edit-and-button page, which returns
                    // itself from every setter and from addLog.
                    return this.iEditAndButtonPage;
                }

                @Override 
                @NonNull
                public IDebugWidgetPage createDebugWidgetPage(String pageName) {
                    return this.iDebugWidgetPage;
                }
            };
        }
        return debugPageControl;
    }

    @NonNull
    public static IDebugLogControl getDebugLogControl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDebugLogControl()", new Class[0], IDebugLogControl.class);
        if (proxy.isSupported) {
            return (IDebugLogControl) proxy.result;
        }
        // Every method of the inert log control discards its arguments, so log calls made before a
        // real control is registered are lost rather than queued.
        if (debugLogControl == null) {
            debugLogControl = new IDebugLogControl() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override 
                public void addGeneralLog(int i, String msg, @NonNull String... values) {
                }

                @Override 
                public void addAppLog(String msg, @NonNull String... values) {
                }

                @Override 
                public void addAdLog(String msg, @NonNull String... values) {
                }

                @Override 
                public void addExceptionLog(@NonNull Exception e) {
                }

                @Override 
                public void addGameLog(String msg, @NonNull String... values) {
                }

                @Override 
                public void addStatisticalLog(String msg, @NonNull String... values) {
                }

                @Override 
                public void addLogModel(int adLogTagNum, String str) {
                }
            };
        }
        return debugLogControl;
    }

    /**
     * The three setters accept null too; the next call to the matching getter then installs a
     * fresh inert object.
     */
    public static void setDebugSystemControl(IDebugSystemControl iDebugSystemControl) {
        debugSystemControl = iDebugSystemControl;
    }

    public static void setDebugPageControl(IDebugPageControl iDebugPageControl) {
        debugPageControl = iDebugPageControl;
    }

    public static void setDebugLogControl(IDebugLogControl iDebugLogControl) {
        debugLogControl = iDebugLogControl;
    }
}
