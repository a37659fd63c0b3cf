/*
 * Routes music-box requests to MusicAlbumPao: opening an album page, stopping playback, and
 * reporting what is playing and which albums are downloaded. setRouteRequest passes the request to
 * the base table first, then dispatches on apiName to one handler.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.MusicAlbumPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 音樂盒 路由表映射
 */
public class MusicRouteTable extends BBRouteTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MusicRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // When a patch handles this method, isSupported is true and neither super nor the dispatch
        // runs.
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "if(BBRouteRequest)",
                new Class[]{BBRouteRequest.class}, void.class).isSupported) {
            return;
        }
        super.setRouteRequest(request);
        // A null apiName throws NullPointerException, and an unknown name runs no handler, so no
        // response is set.
        switch (request.apiName) {
            case "openMusicPlayPage":
                openMusicAlbum();
                break;
            case "isMusicPlaying":
                isMusicPlaying();
                break;
            case "stopMusicPlay":
                stopMusicPlay();
                break;
            case "getDownloadedList":
                getDownloadedList();
                break;
        }
    }

    /**
     * 打开音樂盒专辑
     */
    private void openMusicAlbum() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        String albumId = getString("albumId");
        String albumName = getString("albumName");
        // Only albumId is required; albumName may be null or empty and is passed on as read. A
        // missing id gives paramError rather than linkError.
        if (TextUtils.isEmpty(albumId)) {
            setResponse(BBRouteConstant.paramError());
        } else {
            MusicAlbumPao.toMusicAlbum(albumId, albumName);
            setResponse(BBRouteConstant.success());
        }
    }

    /**
     * 停止音樂
     */
    private void stopMusicPlay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Stops playback without checking whether music is playing, and always answers success.
        MusicAlbumPao.stopMusicPlay();
        setResponse(BBRouteConstant.success());
    }

    /**
     * 查看当前正在播放的专辑
     */
    private void isMusicPlaying() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Despite the boolean-style name, the result is answered as a string through putString.
        putString(MusicAlbumPao.isMusicPlaying());
    }

    /**
     * 获取已经下载的专辑
     */
    public void getDownloadedList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The download list is answered as the string MusicAlbumPao returns, with no parsing here.
        putString(MusicAlbumPao.getMusicDownloadList());
    }
}
