/*
 * Builds parent-center file locations under the app's own SD-card folder taken from C.Path.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.C;

/**
 * Where the parent center keeps its files (written from its callers).
 */
public class FileUtils {

    /** Folder of the reminder videos (brush, eat, siesta, sitting) unpacked from the video zip; ends with "/". */
    public static String getSdMovesPath() {
        return C.Path.SDCARD_SELF_PATH + "movies/";
    }
}
