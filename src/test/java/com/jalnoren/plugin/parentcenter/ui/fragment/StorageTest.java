/*
 * Checks the Talk2kiki storage tab's listing against real folders on disk; no cleaning is
 * exercised. The test seeds the SP cache list with one group of four items and switches the build
 * through a meta-data flag. It then opens the parent center on the storage tab with the write
 * permission granted and reads the CacheAdapter. The checks cover which items are kept, their
 * order, one size and its text, and that items start unchecked.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.CacheAdapter;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The storage tab of the Talk2kiki build: one tab per cache group the game keeps (SP
 * talk2kiki_cache_list), listing the closed items that take space on disk, oldest use first.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Like a folder builder returning the absolute path, so it can be written straight into the
     * resPathList JSON; the folder holds one data.bin of the given size.
     */
    private static String file(String name, int bytes) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
            out.write(new byte[bytes]);
        }
        return dir.getAbsolutePath();
    }

    @Test
    public void listsTheCachesThatTakeSpace() throws Exception {
        String big = file("big", 2048);
        String small = file("small", 10);
        // One group "游戏" with four items: "new" on the 2048-byte folder, "old" on the 10-byte one,
        // "open" with isOpen 1, and "empty" with no resource paths.
        SpUtil.putString("talk2kiki_cache_list", "[{\"tabName\":\"游戏\",\"cacheList\":["
                + "{\"name\":\"new\",\"timestamp\":\"1700000000\",\"resPathList\":[\"" + big + "\"]},"
                + "{\"name\":\"old\",\"timestamp\":\"1600000000\",\"resPathList\":[\"" + small + "\"]},"
                + "{\"name\":\"open\",\"isOpen\":\"1\",\"timestamp\":\"1600000000\",\"resPathList\":[\"" + big + "\"]},"
                + "{\"name\":\"empty\",\"timestamp\":\"1600000000\",\"resPathList\":[]}]}]");
        // The flag must be set before the activity is built, since setup is where the page picks
        // its build.
        App.getMetaData().putBoolean("IS_TALK2KIKI", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, String.valueOf(ParentCenterActivity.TAB_STORAGE));
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TabLayout groups = center.findViewById(R.id.rg_titleTop);
        // One tab per cache group, and the JSON has exactly one group.
        assertEquals(1, groups.getTabCount());
        RecyclerView list = center.findViewById(R.id.recy_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        CacheAdapter adapter = (CacheAdapter) list.getAdapter();
        // Of the four items, "open" and "empty" are dropped, leaving "old" and "new".
        assertEquals("open and empty caches are left out", 2, adapter.getItems().size());
        assertEquals("oldest first", "old", adapter.getItems().get(0).getName());
        // Entry 1 is "new", whose folder holds 2048 bytes; its description therefore starts with
        // "大小: 2K".
        assertEquals(2048, adapter.getItems().get(1).getPackSize());
        assertTrue(adapter.getItems().get(1).getDescribe().startsWith("大小: 2K"));
        assertFalse(adapter.getItems().get(0).isChecked());
    }
}
