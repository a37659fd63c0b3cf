/*
 * Makes StatFs report real host disk figures instead of an empty disk. The constructor keeps the
 * path as a File, and both byte getters first ask registered() whether ShadowStatFs holds stats
 * for that path. If it does, the registered figures are returned; otherwise the host folder's
 * usable and total space are returned.
 */
package com.jalnoren.start;

import android.os.StatFs;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The device's disk for Robolectric (robolectric.properties): StatFs answers the free and total
 * bytes of the host folder behind the path, as a phone with room to spare would (Robolectric's own
 * answer is an empty disk); a path a test registers with ShadowStatFs.registerStats answers those.
 */
@Implements(StatFs.class)
public class HostStatFs extends ShadowStatFs {
    private File file;

    @Override
    @Implementation
    protected void __constructor__(String path) {
        super.__constructor__(path);
        file = new File(path);
    }

    @Override
    @Implementation
    protected long getAvailableBytes() {
        return registered() ? super.getAvailableBytes() : file.getUsableSpace();
    }

    @Override
    @Implementation
    protected long getTotalBytes() {
        return registered() ? super.getTotalBytes() : file.getTotalSpace();
    }

    private boolean registered() {
        // A path with no registered stats gets zero total bytes from the parent, so any positive
        // total means a test registered that path.
        return super.getTotalBytes() > 0;
    }
}
