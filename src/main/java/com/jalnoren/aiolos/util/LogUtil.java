/*
 * Writes the SDK's Logcat output. The debug and error methods, with or without a tag, go through
 * logIfEnabled, which checks the global switch and then hands the text to writeLog to be split
 * into chunks and written; forceError calls writeLog directly. Calls with no tag, or an empty one,
 * use one fixed tag. showToast stands apart and shows a long toast whatever the log switch says.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.aiolos.AiolosConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each public method first asks PatchProxy whether a hot patch handles the call; if the result is
 * supported, the patched version already ran and the body is skipped.
 */
public class LogUtil {
    /**
     * Shared by every method here, the private ones included, so the proxy is consulted for
     * writeLog and logIfEnabled as well as for the public entry points.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void debug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The level is the single letter d, which writeLog maps to Log.d.
        logIfEnabled("d", "【jalnoren-aiolos】", message);
    }

    /**
     * Skips the logEnabled and empty-content checks, so it writes even when logging is off. A null
     * message throws at msg.trim().
     */
    public static void forceError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeLog("e", "【jalnoren-aiolos】", message);
    }

    public static void error(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The level e matches none of the cases in writeLog's first switch and reaches Log.e
        // through the default branch.
        logIfEnabled("e", "【jalnoren-aiolos】", message);
    }

    /**
     * An empty or null tag falls back to the fixed tag used by debug(String).
     */
    public static void debugWithTag(String tagName, String content) {
        if (PatchProxy.proxy(new Object[]{tagName, content}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(tagName)) {
            // Delegating rather than logging directly keeps the switch and empty-content checks of
            // logIfEnabled in force.
            debug(content);
        } else {
            logIfEnabled("d", tagName, content);
        }

    }

    /**
     * An empty or null tag falls back to the fixed tag used by error(String).
     */
    public static void errorWithTag(String tagName, String content) {
        if (PatchProxy.proxy(new Object[]{tagName, content}, null, changeQuickRedirect, true, "if(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(tagName)) {
            // Same delegation as debugWithTag, so empty content is dropped here too.
            error(content);
        } else {
            logIfEnabled("e", tagName, content);
        }

    }

    public static void showToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Not gated by AiolosConfig.logEnabled, so the toast appears even when logging is off.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    // Logcat truncates long messages, so the text is written in chunks of 3500 chars.
    private static void writeLog(String level, String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{level, tag, msg}, null, changeQuickRedirect, true, "if(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trimming first means leading and trailing whitespace never counts toward the chunk
        // sizes.
        String midLastTime = msg.trim();

        String logStr;
        // Chunks are cut from the trimmed text: 8000 chars log as 3500, 3500 and 1000. Empty or
        // all-whitespace text logs nothing.
        for(int localChannel = 0; localChannel < midLastTime.length(); localChannel += 3500) {
            // True only for the last chunk, where substring runs to the end instead of taking a
            // full 3500 characters.
            if (midLastTime.length() <= localChannel + 3500) {
                logStr = midLastTime.substring(localChannel);
            } else {
                logStr = midLastTime.substring(localChannel, localChannel + 3500);
            }

            // The switch on hashCode then equals maps "i", "d" and "w" to their Log calls; any
            // other level, "e" included, falls through to Log.e.
            byte levelIndex = -1;
            // The level is mapped again for every chunk, though it is the same each time.
            switch(level.hashCode()) {
                case 100:
                    if (level.equals("d")) {
                        levelIndex = 1;
                    }
                    break;
                case 105:
                    if (level.equals("i")) {
                        levelIndex = 0;
                    }
                    break;
                case 119:
                    if (level.equals("w")) {
                        levelIndex = 2;
                    }
            }

            switch(levelIndex) {
                case 0:
                    // Each chunk is trimmed again, so whitespace at a cut point is dropped and an
                    // all-whitespace chunk logs as an empty line.
                    Log.i(tag, logStr.trim());
                    break;
                case 1:
                    Log.d(tag, logStr.trim());
                    break;
                case 2:
                    Log.w(tag, logStr.trim());
                    break;
                default:
                    // Also reached for any unknown level, so a misspelled level still logs at
                    // error level.
                    Log.e(tag, logStr.trim());
            }
        }

    }

    /**
     * Gate for every call except forceError: nothing is written unless AiolosConfig.logEnabled is
     * set and the content is non-empty.
     */
    private static void logIfEnabled(String level, String tag, String content) {
        if (PatchProxy.proxy(new Object[]{level, tag, content}, null, changeQuickRedirect, true, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty also rejects null, so writeLog's msg.trim() never receives null
        // through this path.
        if (AiolosConfig.logEnabled && !TextUtils.isEmpty(content)) {
            writeLog(level, tag, content);
        }

    }
}
