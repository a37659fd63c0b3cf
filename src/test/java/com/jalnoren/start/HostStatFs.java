package com.jalnoren.start;

import android.os.StatFs;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's disk for Robolectric (robolectric.properties): StatFs answers the free and total
 * space of the host folder behind the path, as a phone with room to spare would.
 */
@Implements(StatFs.class)
public class HostStatFs {
    private File file;

    @Implementation
    protected void __constructor__(String path) {
        file = new File(path);
    }

    @Implementation
    protected long getAvailableBytes() {
        return file.getUsableSpace();
    }

    @Implementation
    protected long getTotalBytes() {
        return file.getTotalSpace();
    }
}
