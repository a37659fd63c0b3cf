/*
 * Reads the music download list and the playing state from the MusicAlbum plugin by method name,
 * and stops playback or opens an album there.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the MusicAlbum plugin (AppModuleName.MusicAlbum), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class MusicAlbumPao extends BasePao {

    public static String getMusicDownloadList() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.MusicAlbum), "getMusicDownloadList");
        // A null or non-String result gives "".
        return r instanceof String ? (String) r : "";
    }

    /**
     * Returns text, not a boolean, so callers compare it as a String.
     */
    public static String isMusicPlaying() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.MusicAlbum), "isMusicPlaying");
        // Without a String result the answer is the text "false" rather than "", unlike
        // getMusicDownloadList.
        return r instanceof String ? (String) r : "false";
    }

    public static void stopMusicPlay() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.MusicAlbum), "stopMusicPlay");
    }

    public static void toMusicAlbum(String albumId, String albumName) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.MusicAlbum), "toMusicAlbum", albumId, albumName);
    }
}
