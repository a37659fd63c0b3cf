// Stand-in for the Baidu Mobads SDK video coordinator (com.baidu.mobads.sdk.api.VideoViewManager):
// not served by any registry. Lets one CpuVideoView play at a time.
package com.baidu.mobads.sdk.api;

public class VideoViewManager {
    private static VideoViewManager instance;
    private CpuVideoView current;

    public static synchronized VideoViewManager getInstance() {
        if (instance == null) {
            instance = new VideoViewManager();
        }
        return instance;
    }

    public boolean isExistedOtherPlay() {
        return current != null && current.mVideoView.isPlaying();
    }

    public void manageItem(CpuVideoView item) {
        if (current != null && current != item && current.mVideoView.isPlaying()) {
            current.pause();
        }
        current = item;
        item.play();
    }
}
