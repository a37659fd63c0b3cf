package com.jalnoren.utils;

import android.os.StatFs;

import com.jalnoren.app.App;

/**
 * Free storage for the game's files.
 */
public class SdUtil {

    /** Free bytes where the game keeps its files, less the reserve the game asks to keep. */
    public static long getGameSDAvailableSizeByte(long reserve) {
        StatFs stat = new StatFs(App.get().getFilesDir().getAbsolutePath());
        return Math.max(0, stat.getAvailableBytes() - reserve);
    }
}
