/*
 * Sets up logging. init registers LogModule under SDK_LogManager, reads the stack-printing system
 * property into static state, and returns LogUtil's shared config. printStack answers from that
 * stored property, and getTag builds tags prefixed with GLOBAL_TAG. Every member is static, and
 * printStackTag stays null until init reaches the property read.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;

public final class LogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static LogModule module=new LogModule();
    private static String GLOBAL_TAG = "Jalnoren";
    private static final String SHELL_KEY_PRINT_STACK = "debug.jalnoren.printStackTag";

    /**
     * Value read from debug.jalnoren.printStackTag. Empty or null disables stack printing, all
     * enables it for every tag, and any other value matches one tag exactly.
     */
    private static String printStackTag;

    LogHelper() {}

    public static LogUtil.Config init(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()",
                new Class[0], LogUtil.Config.class);
        if (result.isSupported) {
            return (LogUtil.Config) result.result;
        }
        try {
            ModuleManager.addModule("SDK_LogManager",module);
            // This is read after registration. If addModule throws ModuleExistException, the line
            // is skipped and printStackTag keeps its earlier value, which is null on the first
            // call.
            printStackTag= BBHelper.getProp(SHELL_KEY_PRINT_STACK);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
        return LogUtil.getConfig();
    }

    public static LogUtil.Config getConfig(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getConfig()",
                new Class[0], LogUtil.Config.class);
        if (result.isSupported) {
            return (LogUtil.Config) result.result;
        }
        return LogUtil.getConfig();
    }

    private static String getTag(String tag){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true,
                "getTag(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With an empty global prefix the tag is returned unchanged, null included.
        if (TextUtils.isEmpty(GLOBAL_TAG)) {
            return tag;
        }
        if (TextUtils.isEmpty(tag)) {
            return "[" + GLOBAL_TAG + "]";
        }
        // For example "Net" becomes "[Jalnoren]Net", and an empty tag becomes "[Jalnoren]".
        return "[" + GLOBAL_TAG + "]" + tag;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "getCurrentProcessName()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       return BBHelper.getProcessName();
    }


    /**
     * 是否需要打印堆栈
     * 1.配shell 脚本才可以打印(debug.jalnoren.printStackTag) (1)no tag:不打印(2)all :打印所有的 (3)指定Tag打印
     * 2.和代码中指定的tag比较
     */
    public static boolean printStack(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true,
                "printStack(String)", new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: with the property set to Net, printStack("Net") is true and printStack("Db") is
        // false. With it set to all, both are true. The comparison is case-sensitive.
        if (TextUtils.isEmpty(printStackTag))
            return false;
        if (TextUtils.equals(printStackTag, "all")) {
            return true;
        } else if (TextUtils.isEmpty(tag)) {
            return false;
        } else {
            return TextUtils.equals(printStackTag, tag);
        }
    }

    public static boolean isSpace(String s) {
        return false;
    }

}
