/*
 * Exercises the parent center's storage tab with real files. It writes folders or a video file
 * under the app's files dir and registers them, either as the package list stored through SpUtil
 * or in the video cache. It then opens ParentCenterActivity on the storage tab and checks the
 * adapter's rows, sizes and used-space text. Both tests then go through checkAndClean, which taps
 * a row, reads the clean bar, confirms the dialog and polls until the adapter shrinks, before
 * checking what is gone from disk.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.DownloadAdapter;
import com.jalnoren.plugin.parentcenter.adapter.VideoCacheAdapter;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.CacheManager;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

/**
 * The storage tab of the other builds: downloaded game packs (SP child_package_list) and the
 * online videos kept on disk, each with its check-and-clean bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceManagerTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /**
     * Creates a folder holding one file of the given number of zero bytes, so the folder's size is
     * exactly that number; dir("pack", 2048) is 2048 bytes. An existing folder is reused and its
     * file overwritten.
     */
    private static File dir(String name, int bytes) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
            out.write(new byte[bytes]);
        }
        return dir;
    }

    private static ParentCenterActivity openStorage() {
        // The permission is granted before setup, so it already holds when the activity is
        // created.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, String.valueOf(ParentCenterActivity.TAB_STORAGE));
        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
        // Idling runs what the tab posted during setup before the caller inspects it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    /** Checks the row at the adapter position, then cleans what is checked through the confirm dialog. */
    private static void checkAndClean(ParentCenterActivity center, RecyclerView list, int position,
                                      String bar, Callable<Boolean> done) throws Exception {
        // Forcing a 1000×2000 px measure and layout makes the rows bind, so a holder exists at the
        // requested position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        Thread.sleep(850); // rows and the clean button ignore taps within 800 ms of the last one
        // Tapping the row's background checks it, after which the bar shows the count and size of
        // everything checked.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_bg).performClick();
        assertEquals(bar, ((TextView) center.findViewById(R.id.tv_delete)).getText().toString());
        // This pause keeps the clean tap outside the 800 ms window opened by the row tap.
        Thread.sleep(850);
        center.findViewById(R.id.rel_delete).performClick();
        // The latest dialog is the confirm dialog that the clean tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The clean may finish later, so this polls done every 30 ms for up to 60 s, idling the
        // main looper so the result can reach the adapter. A timeout is left to the caller's
        // asserts.
        for (long end = System.currentTimeMillis() + 60_000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs what the last poll left queued, such as the empty-view update that one
        // test checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDownloadedPacksAndCleansTheCheckedOnes() throws Exception {
        // Old totals 10 + 20 = 30 B over two folders. New totals pack 2048 + sound 1024 = 3072 B.
        File old1 = dir("old1", 10), old2 = dir("old2", 20), pack = dir("pack", 2048), sound = dir("sound", 1024);
        // subpkgPath can join several folders with '|'. The open entry and the zero-timestamp
        // entry are the ones expected to be left out.
        SpUtil.putString("child_package_list", "["
                + "{\"name\":\"new\",\"timestamp\":\"1700000000\",\"subpkgPath\":\"" + pack + "\",\"subsoundPath\":\"" + sound + "\"},"
                + "{\"name\":\"old\",\"timestamp\":\"1600000000\",\"subpkgPath\":\"" + old1 + "|" + old2 + "\"},"
                + "{\"name\":\"open\",\"isOpen\":\"1\",\"timestamp\":\"1600000000\",\"subpkgPath\":\"" + pack + "\"},"
                + "{\"name\":\"unplayed\",\"timestamp\":\"0\",\"subpkgPath\":\"" + pack + "\"}]");
        ParentCenterActivity center = openStorage();

        RecyclerView list = center.findViewById(R.id.recy_view);
        DownloadAdapter adapter = (DownloadAdapter) list.getAdapter();
        assertEquals("open and unplayed packs are left out", 2, adapter.getPackageList().size());
        // Rows are sorted by ascending timestamp, so old (1600000000) comes before new
        // (1700000000).
        assertEquals("oldest play first", "old", adapter.getPackageList().get(0).getName());
        assertEquals("both folders of a pack count", 30, adapter.getPackageList().get(0).getPackSize());
        assertEquals(3072, adapter.getPackageList().get(1).getPackSize());
        // The used space is 30 + 3072 = 3102 B, and 3102 / 1024 ≈ 3.03, hence "3.03K".
        assertEquals("3.03K", adapter.getUsedSpace());

        // Old is list index 0 yet sits at adapter position 1, which the 30B on the bar confirms.
        // Adapter positions therefore run one ahead of the package list.
        checkAndClean(center, list, 1, "一键清理(1个，30B)", () -> adapter.getPackageList().size() == 1);
        assertFalse(old1.exists());
        assertFalse(old2.exists());
        // The pack folder survives because it belongs to new, which was not checked.
        assertTrue(pack.exists());
        assertEquals("new", adapter.getPackageList().get(0).getName());
    }

    @Test
    public void listsCachedVideosAndCleansThem() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // Clearing the cache map first makes v1 the only cached video.
        cache.getFileCache().clear();
        VideoItemBean item = new VideoItemBean();
        item.setVideoId("v1");
        item.setVideoName("儿歌");
        item.setUrl("http://127.0.0.1/v/song.mp4");
        // The file is named toCacheFileName(url) + ".mp4" under videool, so its 4096 bytes are
        // what the tab reports for v1.
        File video = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "videool"),
                cache.toCacheFileName(item.getUrl()) + ".mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        cache.cacheVideoItem(item);
        ParentCenterActivity center = openStorage();
        TabLayout tabs = center.findViewById(R.id.rg_titleTop);
        // Tab 1 switches the list to the video adapter, and idling lets the switch apply.
        tabs.getTabAt(1).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = center.findViewById(R.id.recy_view);
        VideoCacheAdapter adapter = (VideoCacheAdapter) list.getAdapter();
        assertEquals(1, adapter.getVideos().size());
        assertEquals("儿歌", adapter.getVideos().get(0).getTitle());
        // 4096 B is shown as 4K, and a file written just now counts as used today.
        assertEquals("大小: 4K 今天使用", adapter.getVideos().get(0).getDescribe());

        // As with packs, adapter position 1 holds the first video.
        checkAndClean(center, list, 1, "一键清理(1个，4K)", () -> adapter.getVideos().isEmpty());
        assertFalse(video.exists());
        assertTrue(cache.getFileCache().isEmpty());
        // Once the last video is removed, the no-data view shows.
        assertEquals(View.VISIBLE, center.findViewById(R.id.rel_nodata).getVisibility());
    }
}
