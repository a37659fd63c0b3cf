/*
 * Reaches the online video plugin by method name to open an album page, list the cached videos and
 * delete them. A list from getVideoCacheList can go straight back into deleteVideoCache.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.utils.ReflectUtil;

import java.util.List;

/**
 * Facade of the online video plugin (AppModuleName.VideoOl), called by name on the registered plugin; a no-op when the build has no such plugin.
 */
public class VideoOlPao extends BasePao {

    public static void toVideoPage(String albumId, String category) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.VideoOl), "toVideoPage", albumId, category);
    }

    /** The online videos kept on disk (parent center's video cache page); null without the plugin. */
    @SuppressWarnings("unchecked")
    public static List<VideoCacheBean> getVideoCacheList() {
        // The cast is unchecked, so element types are not verified here; a wrong element type
        // surfaces only when an element is read as a VideoCacheBean.
        return (List<VideoCacheBean>) ReflectUtil.invokeQuietly(getPlugin(AppModuleName.VideoOl), "getVideoCacheList");
    }

    /** Deletes the files of these cached videos and forgets them. */
    public static void deleteVideoCache(List<VideoCacheBean> videos) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.VideoOl), "deleteVideoCache", videos);
    }
}
