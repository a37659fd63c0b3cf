/*
 * Builds an Android am start command line as text and runs it through ShellUtils.execCommand. One
 * shared instance holds a StringBuilder. get() flushes whatever the builder holds and reseeds it
 * with the am start head. The chained setters append intent options, and execShellCmd() takes the
 * finished text, reseeds the head and executes it. All callers share the buffer, so a chain must
 * run from get() to execShellCmd() without interruption, because a later get() discards options
 * not yet executed. Most methods first let PatchProxy answer the call, and when it reports
 * isSupported its result is returned instead.
 */
package com.jalnoren.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.plugin.parentcenter.util.ShellUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.net.URI;

/**
 * 用来拼接Android 用于启动组件的shell命令
 */

public class ShellCmdBuilder {
    private static final String TAG = "ShellCmdBuilder";
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * proxy's result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Command text under construction; after get() or execShellCmd() it starts with the head from
     * addStartHead(), and each option is appended with its own leading space.
     */
    private StringBuilder cmdSB;
    /**
     * Created lazily on first get() and shared by every caller.
     */
    private static ShellCmdBuilder shellCmdBuilder;

    private ShellCmdBuilder() {
        cmdSB = new StringBuilder();
    }

    public static ShellCmdBuilder get() {
        // Creation is lazy and unsynchronized. The getShellCmd() call then throws away any options
        // left in the buffer and writes a fresh head, so each chain started here begins with am
        // start.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()", new Class[0], ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        if (shellCmdBuilder == null) {
            shellCmdBuilder = new ShellCmdBuilder();
        }
        shellCmdBuilder.getShellCmd();
        return shellCmdBuilder;
    }

    /**
     * intent.setAction()
     */
    public ShellCmdBuilder setAction(String action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "setAction(String)", new Class[]{String.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        if (TextUtils.isEmpty(action)) {
            return this;
        }
        // Only the first action is kept, because a later call finds " -a" already in the buffer
        // and leaves it unchanged. setDataUri, setMimeType, setPackage and setComponent apply the
        // same first-wins check to their own option.
        if (cmdSB.indexOf(" -a") != -1) {
            return this;
        }
        // For example, setAction("android.intent.action.VIEW") on a fresh chain gives "am start
        // --user 0 -a android.intent.action.VIEW" on SDK 21 or later.
        cmdSB.append(" -a " + action);
        return this;
    }

    public ShellCmdBuilder setDataUri(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "setDataUri(String)", new Class[]{String.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        if (TextUtils.isEmpty(uri)) {
            return this;
        }
        if (cmdSB.indexOf(" -d") != -1) {
            return this;
        }
        cmdSB.append(" -d " + uri);
        return this;
    }

    public ShellCmdBuilder setMimeType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "setMimeType(String)", new Class[]{String.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        if (TextUtils.isEmpty(type)) {
            return this;
        }
        if (cmdSB.indexOf(" -t") != -1) {
            return this;
        }
        cmdSB.append(" -t " + type);
        return this;
    }

    public ShellCmdBuilder setPackage(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "setPackage(String)", new Class[]{String.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        if (TextUtils.isEmpty(name)) {
            return this;
        }
        if (cmdSB.indexOf(" -p") != -1) {
            return this;
        }
        cmdSB.append(" -p " + name);
        return this;
    }

    public ShellCmdBuilder addCategory(String category) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, "addCategory(String)", new Class[]{String.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        // Unlike the single-valued setters, categories have no duplicate check, so each non-empty
        // call adds another -c option.
        if (TextUtils.isEmpty(category)) {
            return this;
        }
        cmdSB.append(" -c " + category);
        return this;
    }

    public ShellCmdBuilder setComponent(String packageName, String className) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageName, className}, this, changeQuickRedirect, false, "setComponent(String,String)", new Class[]{String.class, String.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        // Nothing is written unless both parts are non-empty; the option has the form -n
        // package/class.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            if (cmdSB.indexOf(" -n") != -1) {
                return this;
            }
            cmdSB.append(" -n " + packageName + "/" + className);
        }
        return this;
    }

    public ShellCmdBuilder addFlags(int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flags}, this, changeQuickRedirect, false, "addFlags(int)", new Class[]{int.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        // Flags are written as a decimal int, and every call appends another -f option, even for
        // 0.
        cmdSB.append(" -f " + flags);
        return this;
    }

    public ShellCmdBuilder addPram(String key, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "addPram(String,Object)", new Class[]{String.class, Object.class}, ShellCmdBuilder.class);
        if (proxyResult.isSupported) {
            return (ShellCmdBuilder) proxyResult.result;
        }
        // The am extra option is chosen from the runtime type of value: String gives --es, Boolean
        // --ez, Integer --ei, Long --el, Float --ef and URI --eu. Any other type, including null
        // or a Double, appends nothing. For example, addPram("count", 3) appends " --ei count 3".
        if (value instanceof String) {
            cmdSB.append(" --es " + key + " " + value.toString());
        } else if (value instanceof Boolean) {
            cmdSB.append(" --ez " + key + " " + value.toString());
        } else if (value instanceof Integer) {
            cmdSB.append(" --ei " + key + " " + value.toString());
        } else if (value instanceof Long) {
            cmdSB.append(" --el " + key + " " + value.toString());
        } else if (value instanceof Float) {
            cmdSB.append(" --ef " + key + " " + value.toString());
        } else if (value instanceof URI) {
            cmdSB.append(" --eu " + key + " " + value.toString());
        }
        return this;
    }

    /**
     * 返回生成的shell命令并清空
     */
    private String getShellCmd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getShellCmd()", new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Hands back the text built so far and at once replaces it with only the head, which
        // leaves the builder ready for the next chain.
        String shellcmd = cmdSB.toString();
        cmdSB.delete(0, cmdSB.length());
        addStartHead();
        LogUtil.d(TAG, "CMD:" + shellcmd);
        return shellcmd;

    }

    private void addStartHead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "addStartHead()", new Class[0], void.class).isSupported) {
            return;
        }
        // API 21 and later add --user 0, so the start targets user 0; older releases use plain am
        // start.
        if (Build.VERSION.SDK_INT >= 21) {
            cmdSB.append("am start --user 0");
        } else {
            cmdSB.append("am start");
        }

    }

    public void execShellCmd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "execShellCmd()", new Class[0], void.class).isSupported) {
            return;
        }
        // getShellCmd() leaves a fresh head behind for the next chain, and the emptiness check
        // skips execution only when no text came back.
        String cmd = getShellCmd();
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        ShellUtils.execCommand(cmd, false);
    }

    public static boolean isCmdStartActivity() {
        // The local is fixed at 0, so this returns false on every call.
        int isCmd = 0;
        return isCmd == 1;
    }


}
