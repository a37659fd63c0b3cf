/*
 * Holds the ad switch defaults, read from meta-data when the singleton is built. It also removes
 * cache files older than seven days on the shared ThreadManager pool and returns a handle the
 * caller can cancel.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.managers.threadmanager.TaskDisposable;

import java.io.File;

/**
 * Housekeeping of the app's base services.
 */
public class BaseServiceManager {
    /**
     * Built when the class first loads, so the defaults below are read from App.getMetaData() at
     * that moment and never refreshed.
     */
    private static final BaseServiceManager INSTANCE = new BaseServiceManager();
    /** Downloads and temp files older than this are rubbish. */
    private static final long RUBBISH_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Ad switch states used until the server has sent its own ("1" on, "0" off): the build's
     * meta-data DEFAULT_STARTUP_STATE, DEFAULT_APPAD_STATE, DEFAULT_BANNER_STATE,
     * DEFAULT_INSPIRE_STATE, "1" when not set.
     */
    public String mDefaultStartupState = defaultState("DEFAULT_STARTUP_STATE");
    public String mDefaultAppAdState = defaultState("DEFAULT_APPAD_STATE");
    public String mDefaultBannerState = defaultState("DEFAULT_BANNER_STATE");
    public String mDefaultInspireState = defaultState("DEFAULT_INSPIRE_STATE");

    private static String defaultState(String key) {
        Object value = App.getMetaData().get(key);
        // A meta-data value of any type is turned into text, so an integer 0 gives "0".
        return value == null ? "1" : String.valueOf(value);
    }

    public static BaseServiceManager get() {
        return INSTANCE;
    }

    /**
     * Deletes stale files of the cache folder on a worker thread.
     */
    public TaskDisposable removeRubbish() {
        // The folder is looked up on the calling thread; the listing and the deletions happen on
        // the worker.
        final File cacheDir = App.get().getCacheDir();
        return ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                // listFiles returns null for a missing folder or an I/O error, and the task then
                // does nothing.
                File[] files = cacheDir == null ? null : cacheDir.listFiles();
                if (files == null) return;
                long now = System.currentTimeMillis();
                for (File f : files) {
                    // Checked before each file, so TaskDisposable.cancel, which interrupts the
                    // thread, stops the sweep between deletions.
                    if (Thread.currentThread().isInterrupted()) return;
                    // Only plain files directly in the cache folder are removed; subfolders and
                    // their contents stay. A file last changed 8 days ago is deleted, and one
                    // changed 6 days ago is kept.
                    if (f.isFile() && now - f.lastModified() > RUBBISH_AGE_MS) {
                        f.delete();
                    }
                }
            }
        });
    }
}
