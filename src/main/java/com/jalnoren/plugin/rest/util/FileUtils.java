/*
 * Builds the eye-video folder path under one of two base paths.
 */
package com.jalnoren.plugin.rest.util;

import com.jalnoren.app.App;
import com.jalnoren.app.C;

/**
 * Folders of the rest plugin's downloaded files.
 */
public class FileUtils {

    /** Folder of the eye-exercise video (ends with "/"), beside the other rest resources. */
    public static String getEyeVideoDir() {
        // Uses the first base path when App.writeSDCard is true and the second otherwise, then
        // appends "/eye/".
        return (App.writeSDCard ? C.Path.REST_RESOURCES_PATH : C.Path.SELF_REST_RESOURCES_PATH) + "/eye/";
    }
}
