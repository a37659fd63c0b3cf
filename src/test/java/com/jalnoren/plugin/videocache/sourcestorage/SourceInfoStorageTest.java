/*
 * Checks the source-info store made by SourceInfoStorageFactory: lookups by key, replacement of an
 * earlier entry saved under the same key, and refusal of a null entry with NullPointerException.
 */
package com.jalnoren.plugin.videocache.sourcestorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnoren.plugin.videocache.proxy.SourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SourceInfoStorageTest {

    @Test
    public void sourceInfoIsStoredReadAndReplacedByKey() {
        SourceInfoStorage storage = SourceInfoStorageFactory.create(RuntimeEnvironment.getApplication());
        assertNull(storage.getSourceInfo("v1"));
        storage.saveSourceInfo("v1", new SourceInfo("v1", "http://127.0.0.1/v1.mp4", -1, null));
        // The second save under v1 replaces the first, so length 2048 and mime video/mp4 are read
        // back, not -1 and null.
        storage.saveSourceInfo("v1", new SourceInfo("v1", "http://127.0.0.1/v1.mp4", 2048, "video/mp4"));
        // A key holding a quote and SQL text is stored and read back as ordinary data, and v1
        // stays readable after it.
        storage.saveSourceInfo("v2'; DROP TABLE SourceInfo;--", new SourceInfo("v2'; DROP TABLE SourceInfo;--", "http://127.0.0.1/v2.mp4", 1, "video/mp4"));
        SourceInfo read = storage.getSourceInfo("v1");
        assertEquals(2048, read.length);
        assertEquals("video/mp4", read.mime);
        assertEquals("http://127.0.0.1/v2.mp4", storage.getSourceInfo("v2'; DROP TABLE SourceInfo;--").url);
        // Closed at the end so the next test opens the store afresh.
        storage.closeStorage();
    }

    @Test(expected = NullPointerException.class)
    public void aMissingSourceIsRefused() {
        SourceInfoStorageFactory.create(RuntimeEnvironment.getApplication()).saveSourceInfo("v1", null);
    }
}
