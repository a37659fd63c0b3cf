/*
 * Static front door to the debug-system plugin. Each method looks up the plugin registered as
 * "DebugSystem" through the inherited getPlugin, casts it to IDebugSystem and forwards its
 * arguments unchanged. When no plugin is found, the call does nothing, so callers never need their
 * own null check. The lookup is repeated on every call and nothing is cached, so a plugin
 * registered later is picked up by the next call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugins.interfaces.IDebugSystem;

import okhttp3.OkHttpClient;

public class DebugSystemPao extends BasePao {

    /**
     * The cast runs before the null check, so an object registered under this name that does not
     * implement IDebugSystem raises ClassCastException rather than being skipped.
     */
    public static void initDebugSystem() {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.initDebugSystem();
        }
    }

    /**
     * The interceptor is attached to the caller's builder only when the plugin exists, so client
     * setup still works without it.
     */
    public static void addLoggingInterceptor(OkHttpClient.Builder builder) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.addLoggingInterceptor(builder);
        }
    }

    public static void addCommandGroup(CommandGroup commandGroup) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.addCommandGroup(commandGroup);
        }
    }

    public static void addCommandPage(CommandPage commandPage) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.addCommandPage(commandPage);
        }
    }

    public static void sendAppLog(int level,StackTraceElement[] stackTraces, String tag, String content) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendAppLog(level,stackTraces, tag, content);
        }
    }

    /**
     * This argument is named type here but is passed as the interface's color argument.
     */
    public static void sendGameLog(int type, String tag, String content) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendGameLog(type, tag, content);
        }
    }

    /**
     * The varargs key values reach the plugin as one array, in the same order the caller gave
     * them.
     */
    public static void sendAdLog(StackTraceElement[] stackTraces,String tag, String content, String... key) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendAdLog(stackTraces,tag, content, key);
        }
    }

    public static void sendBBAdLog(String tag, String content, String key) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendBBAdLog(tag, content, key);
        }
    }

    /**
     * This method's name differs in case from the interface method sendSdkLog that it calls.
     */
    public static void sendSDKLog(String tag, String content, String key) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendSdkLog(tag, content, key);
        }
    }

    /**
     * By the convention the statistics code follows, the first element is the name of the call
     * being mirrored and the rest are its arguments. For example, ("recordEvent", "login") is one
     * entry.
     */
    public static void sendAiolosLog(String... subContent) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendAiolosLog(subContent);
        }
    }

    public static void sendUmengLog(String... subContent) {
        IDebugSystem debugSystem = (IDebugSystem) getPlugin("DebugSystem");
        if (debugSystem != null) {
            debugSystem.sendUmengLog(subContent);
        }
    }


}
