/*
 * Static logging facade that forwards each call unchanged to the ILog returned by BaseBB.getLog(),
 * which it looks up again on every call. Each method first passes its arguments and a signature
 * string to the Robust PatchProxy. If the proxy reports isSupported, the patch has handled the
 * call and the forward is skipped. When no logger is registered the call is silently dropped, so
 * callers never need a null check. logEnable works differently: it asks the module manager for a
 * module registered as "log" and reports that module's debug flag.
 */
package com.ralbetec.android.base.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.ILog;

import java.io.File;

/**
 * 模块：baseLibrary
 * 功能：打印工具类
 */
public class L {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; each method runs its own
     * body only when the proxy result's isSupported flag is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Forwards the on/off switch to the current logger; nothing is stored here, so a logger
     * registered later gets nothing from this class.
     */
    public static void showLog(boolean z) {
        ILog log;
        // The boolean goes into the argument array as a Byte of 1 or 0, while the type array
        // declares Boolean.TYPE; the descriptor string "showLog(boolean)" identifies this overload
        // to the proxy.
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "showLog(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.showLog(z);
        }
    }

    /**
     * Zero-argument overload forwarded as log.v() with nothing added, so any default content comes
     * from the logger.
     */
    public static void v() {
        ILog log;
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "v()", new Class[0], Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.v();
        }
    }

    /**
     * Passes obj through untouched, null included; no formatting or toString happens in this
     * class.
     */
    public static void v(Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "v(Object)", new Class[]{Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.v(obj);
        }
    }

    /**
     * The varargs array goes to the proxy as one Object[] element, and the descriptor names it
     * Object[], so a patch sees the string and the argument array as two arguments.
     */
    public static void v(String str, Object... objArr) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, "v(String,Object[])", new Class[]{String.class, Object[].class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.v(str, objArr);
        }
    }

    /**
     * Same forwarding pattern as the v overloads, aimed at log.d; the three d overloads differ
     * only in the arguments they pass on.
     */
    public static void d() {
        ILog log;
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d()", new Class[0], Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.d();
        }
    }

    public static void d(Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "d(Object)", new Class[]{Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.d(obj);
        }
    }

    public static void d(String str, Object... objArr) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, "d(String,Object[])", new Class[]{String.class, Object[].class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.d(str, objArr);
        }
    }

    /**
     * Same forwarding pattern as v and d, aimed at the logger's i overloads.
     */
    public static void i() {
        ILog log;
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "i()", new Class[0], Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.i();
        }
    }

    public static void i(Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "i(Object)", new Class[]{Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.i(obj);
        }
    }

    public static void i(String str, Object... objArr) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, "i(String,Object[])", new Class[]{String.class, Object[].class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.i(str, objArr);
        }
    }

    /**
     * Same forwarding pattern, aimed at the logger's w overloads.
     */
    public static void w() {
        ILog log;
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "w()", new Class[0], Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.w();
        }
    }

    public static void w(Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "w(Object)", new Class[]{Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.w(obj);
        }
    }

    public static void w(String str, Object... objArr) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, "w(String,Object[])", new Class[]{String.class, Object[].class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.w(str, objArr);
        }
    }

    /**
     * Same forwarding pattern, aimed at the logger's e overloads.
     */
    public static void e() {
        ILog log;
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e()", new Class[0], Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.e();
        }
    }

    public static void e(Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "e(Object)", new Class[]{Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.e(obj);
        }
    }

    public static void e(String str, Object... objArr) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, objArr}, null, changeQuickRedirect, true, "e(String,Object[])", new Class[]{String.class, Object[].class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.e(str, objArr);
        }
    }

    /**
     * The raw string goes to log.json without being parsed or checked here, so malformed text
     * reaches the logger as it is.
     */
    public static void json(String str) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "json(String)", new Class[]{String.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.json(str);
        }
    }

    /**
     * Both strings are passed on in the order received; what each one means is up to the ILog
     * implementation.
     */
    public static void json(String str, String str2) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, "json(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.json(str, str2);
        }
    }

    /**
     * As with json, the xml text is not checked before it is forwarded.
     */
    public static void xml(String str) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "xml(String)", new Class[]{String.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.xml(str);
        }
    }

    public static void xml(String str, String str2) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, "xml(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.xml(str, str2);
        }
    }

    /**
     * No file access happens in this class: the File and the object go straight to log.file, so a
     * null or unwritable file matters only to the logger.
     */
    public static void file(File file, Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{file, obj}, null, changeQuickRedirect, true, "file(File,Object)", new Class[]{File.class, Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.file(file, obj);
        }
    }

    /**
     * Argument order (str, file, obj) is kept exactly as received.
     */
    public static void file(String str, File file, Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, file, obj}, null, changeQuickRedirect, true, "file(String,File,Object)", new Class[]{String.class, File.class, Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.file(str, file, obj);
        }
    }

    /**
     * All four arguments are forwarded in the order received, with no checks here.
     */
    public static void file(String str, File file, String str2, Object obj) {
        ILog log;
        if (!PatchProxy.proxy(new Object[]{str, file, str2, obj}, null, changeQuickRedirect, true, "file(String,File,String,Object)", new Class[]{String.class, File.class, String.class, Object.class}, Void.TYPE).isSupported && (log = BaseBB.getLog()) != null) {
            log.file(str, file, str2, obj);
        }
    }

    /**
     * Reads a different source from the forwarding methods, so its answer does not gate them;
     * callers who want to skip building costly log arguments must check it themselves.
     */
    public static boolean logEnable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "logEnable()", new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            // The patch's Object result is cast to Boolean and unboxed.
            return ((Boolean) proxy.result).booleanValue();
        }
        // Looks up the module registered under the key "log" and returns its isDebug flag.
        IModule checkModule = BBModuleManager.checkModule("log");
        if (checkModule != null) {
            return checkModule.isDebug();
        }
        // When no such module is registered, logging is reported as disabled.
        return false;
    }
}
