/*
 * Two static flags set by the host gate all output. i and e print to Logcat under one tag only
 * while isDebug is true. writeOrderId also appends to a file when isLogInFile is set,
 * independently of debug.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * Pay SDK log: printed in debug mode; order ids are kept in a file when file logging is on.
 */
public class LogUtil {
    private static final String TAG = "JalnoRenPay";
    private static boolean isDebug = false;
    private static boolean isLogInFile = false;

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setIsLogInFile(boolean logInFile) {
        isLogInFile = logInFile;
    }

    /**
     * String.valueOf turns a null message into the text 'null', so Log.i never receives null.
     */
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }

    public static void writeOrderId(String orderId) {
        i("orderId:" + orderId);
        // The file write needs both file logging enabled and an Application from UIUtil; otherwise
        // only the debug line above is produced.
        if (!isLogInFile || UIUtil.getCurApplication() == null) {
            return;
        }
        File file = new File(UIUtil.getCurApplication().getFilesDir(), "pay_order.log");
        // Opens in append mode, one id per line in the app's files directory; try-with-resources
        // closes the writer. Failures go to e(Throwable), which prints only in debug, so callers
        // never see them.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(orderId + "\n");
        } catch (Exception e) {
            e(e);
        }
    }
}
