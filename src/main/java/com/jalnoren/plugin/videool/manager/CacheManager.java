/*
 * Keeps three maps in memory and mirrors each one to SpUtil as Gson JSON under its own key: video
 * lists per category, cached items stamped with a time, and saved playback positions. Each getter
 * loads its map on first use. If parsing throws, it clears the stored string, and it falls back to
 * an empty HashMap. Each save changes the in-memory map first and then rewrites the whole map.
 * Local file lookups hash a video address into a file name and ask DownloadManager for that file's
 * info.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {

    public static final String VIDEO_CACHE_KEY = "VIDEO_CACHE";
    public static final String FILE_CACHE_KEY  = "VIDEO_FILE_CACHE";
    public static final String LAST_POSITION_KEY  = "VIDOE_LAST_POSITION";

    private Map<String, List<VideoItemBean>>               videoCache   = null;
    private Map<String, Pair<String, Long>>          lastPositions= null;
    private Map<String, Pair<Long, VideoItemBean>>         fileCache    = null;



    private CacheManager() {

    }

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * Replaces the list for cat but rewrites every category's list, so each save costs as much as
     * the whole cache.
     */
    public void saveVideoCache(String cat, List<VideoItemBean> list) {
        Map<String, List<VideoItemBean>> cache = getVideoCache();
        cache.put(cat, list);
        SpUtil.putString(VIDEO_CACHE_KEY, new Gson().toJson(cache));
    }


    /**
     * Stamps the item with System.currentTimeMillis and stores it under its video id, replacing
     * any earlier entry for that id.
     */
    public void cacheVideoItem(VideoItemBean item) {
        Map<String, Pair<Long, VideoItemBean>> fcmap = getFileCache();
        fcmap.put(item.getVideoId(), new Pair<Long, VideoItemBean>(System.currentTimeMillis(), item));
        SpUtil.putString(FILE_CACHE_KEY, new Gson().toJson(fcmap));
    }

    /**
     * Overwrites both the stored JSON and the in-memory map with map, so entries absent from it
     * are dropped.
     */
    public void saveFileCache(Map<String, Pair<Long, VideoItemBean>> map) {
        if (map == null) {
            // An empty string makes the next load yield an empty map, and the in-memory fileCache
            // is reset below.
            SpUtil.putString(FILE_CACHE_KEY, "");
        } else {
            SpUtil.putString(FILE_CACHE_KEY, new Gson().toJson(map));
        }
        fileCache = map;
    }


    public Map<String, List<VideoItemBean>> getVideoCache() {
        if (videoCache == null) {
            String dl = SpUtil.getString(VIDEO_CACHE_KEY, "");
            if (!TextUtils.isEmpty(dl)) {
                try {
                    // A parse failure leaves videoCache null, so the stored string is cleared and
                    // the empty map below is used instead.
                    videoCache = new Gson().fromJson(dl, new TypeToken<Map<String, List<VideoItemBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    SpUtil.putString(VIDEO_CACHE_KEY, "");
                }

            }
        }
        if (videoCache == null) {
            videoCache = new HashMap<>();
        }
        return videoCache;
    }


    /**
     * Maps each url passed to saveLastPosition to a pair of its key and Long value.
     */
    public Map<String, Pair<String, Long>> getLastPositions() {
        if (lastPositions == null) {
            String dl = SpUtil.getString(LAST_POSITION_KEY, "");
            if (!TextUtils.isEmpty(dl)) {
                try {
                    lastPositions = new Gson().fromJson(dl, new TypeToken<Map<String, Pair<String, Long>>>() {
                    }.getType());
                } catch (Exception e) {
                    SpUtil.putString(LAST_POSITION_KEY, "");
                }

            }
        }
        if (lastPositions == null) {
            lastPositions = new HashMap<>();
        }
        return lastPositions;
    }

    /**
     * The lookup is against the url argument of saveLastPosition; it returns null when nothing was
     * saved under it.
     */
    public Pair<String,Long>getLastPosition(String key){
        Pair<String,Long> lp=null;

        lp = getLastPositions().get(key);

        return lp;
    }


    /**
     * A second call with the same url replaces the earlier pair.
     */
    public void saveLastPosition(String url, String key, Long l) {
        Map<String, Pair<String, Long>> lps = getLastPositions();
        lps.put(url, new Pair<String, Long>(key, l));
        SpUtil.putString(LAST_POSITION_KEY, new Gson().toJson(lps));
    }
    public void removeLastPosition(String key) {
        Map<String, Pair<String, Long>> lps = getLastPositions();
        lps.remove(key);
        SpUtil.putString(LAST_POSITION_KEY, new Gson().toJson(lps));
    }


    public Map<String, Pair<Long, VideoItemBean>> getFileCache() {
        if (fileCache == null) {
            String dl = SpUtil.getString(FILE_CACHE_KEY, "");
            if (!TextUtils.isEmpty(dl)) {
                try {
                    fileCache = new Gson().fromJson(dl, new TypeToken<Map<String, Pair<Long, VideoItemBean>>>() {
                    }.getType());
                } catch (Exception e) {
                    SpUtil.putString(FILE_CACHE_KEY, "");
                }

            }
        }
        if (fileCache == null) {
            fileCache = new HashMap<>();
        }
        return fileCache;
    }

    /**
     * Returns null for a category that was never saved; the map itself is never null.
     */
    public List<VideoItemBean> getVideoList(String cat) {
        return getVideoCache().get(cat);
    }



    public boolean isCached(VideoItemBean item) {
        String lp = getLocalPath(item);
        return !TextUtils.isEmpty(lp);
    }

    /**
     * Tries aliUrl first and falls back to url, so when both addresses were downloaded, the aliUrl
     * file wins. A null item, or no match for either address, gives null.
     */
    public String getLocalPath(VideoItemBean item) {
        String localPath = null;
        if (item == null) {
            return null;
        }
        String name = toCacheFileName(item.getAliUrl());
        localPath = getDownloadedPath(name);
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        name = toCacheFileName(item.getUrl());
        localPath = getDownloadedPath(name);
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        return null;
    }

    /**
     * Keeps only the text after the last slash and hashes it. For example, a/b/clip.mp4 becomes
     * the lowercase 32-character MD5 hex of clip.mp4. A null, empty or slash-free name gives null.
     */
    public String toCacheFileName(String name) {

        String ret = null;
        if (!TextUtils.isEmpty(name) && name.contains("/")) {
            String sub = name.substring(name.lastIndexOf("/") + 1);
            String md5 = MD5.md5For32BitLowercase(sub);
            ret = md5;
        }
        return ret;
    }

    /**
     * getLocalPath passes the hashed name from toCacheFileName here. Only a DownloadInfo whose
     * state equals 5 yields a result, built by appending fileType to path.
     */
    public String getDownloadedPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadInfo info = DownloadManager.get().getIqyMvInfo(null, url);
        if (info.state == 5) {
            return info.path + info.fileType;
        }
        return null;
    }
}
