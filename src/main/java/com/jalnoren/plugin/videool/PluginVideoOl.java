/*
 * Module entry for online video: it opens the album screen and exposes the file cache of played
 * videos. The map from CacheManager holds, for each video id, a pair of the last-play time and the
 * video item. Listing turns each entry whose local file exists into a VideoCacheBean. Deleting
 * removes the entries, deletes their files and then writes the map back through saveFileCache.
 */
package com.jalnoren.plugin.videool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The online video plugin: VideoOlPao calls its public methods by name.
 */
public class PluginVideoOl extends AppModule<Object> {

    public PluginVideoOl(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.VideoOl;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    /** Opens the online video screen on the album, only the videos of category when one is given. */
    public void toVideoPage(String albumId, String category) {
        // Starts from the foreground activity when there is one, and otherwise from the
        // application context.
        Activity act = App.get().curActivity;
        Context context = act != null ? act : App.get();
        Intent intent = new Intent(context, IqiyiVideoActivity.class);
        intent.putExtra(IqiyiVideoActivity.EXTRA_ALBUM_ID, albumId);
        intent.putExtra(IqiyiVideoActivity.EXTRA_CATEGORY, category);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        if (act == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The played videos whose file is on disk: size of the file, useTime when it was last played. */
    public List<VideoCacheBean> getVideoCacheList() {
        List<VideoCacheBean> list = new ArrayList<>();
        for (Pair<Long, VideoItemBean> cached : CacheManager.getInstance().getFileCache().values()) {
            String path = CacheManager.getInstance().getLocalPath(cached.second);
            // Entries with no local file are left out of the returned list.
            if (path == null) {
                continue;
            }
            VideoCacheBean bean = new VideoCacheBean();
            bean.setVideoId(cached.second.getVideoId());
            bean.setTitle(cached.second.getVideoName());
            bean.setImgUrl(cached.second.getImg());
            // File.length gives the bytes on disk, or 0 if the file has vanished in the meantime.
            bean.setPackSize(new File(path).length());
            bean.setUseTime(cached.first);
            list.add(bean);
        }
        return list;
    }

    /** Deletes the files of the videos and drops them from the file cache. */
    public void deleteVideoCache(List<VideoCacheBean> videos) {
        // The removes are made on this map, which is then persisted by saveFileCache after the
        // loop.
        Map<String, Pair<Long, VideoItemBean>> cache = CacheManager.getInstance().getFileCache();
        for (VideoCacheBean video : videos) {
            // A video id given twice finds nothing the second time, so the delete loop is skipped
            // for it.
            Pair<Long, VideoItemBean> cached = cache.remove(video.getVideoId());
            String path;
            // both sources' files (ali and plain url); a file that cannot be deleted ends the loop
            while (cached != null && (path = CacheManager.getInstance().getLocalPath(cached.second)) != null
                    && new File(path).delete()) {
            }
        }
        CacheManager.getInstance().saveFileCache(cache);
    }
}
