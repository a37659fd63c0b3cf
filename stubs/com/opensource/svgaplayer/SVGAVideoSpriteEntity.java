/*
 * Stand-in for com.opensource.svgaplayer.SVGAVideoSpriteEntity of the SVGAPlayer library (not served
 * here): one sprite of a parsed animation; it only keeps the frame indexes whose content was asked
 * to be loaded.
 */
package com.opensource.svgaplayer;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class SVGAVideoSpriteEntity {
    private final String imageKey;
    private final Set<Integer> loadedFrames = new TreeSet<>();

    public SVGAVideoSpriteEntity(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageKey() {
        return imageKey;
    }

    /** Loads content for these frames only. */
    public synchronized void initFramesContent(Integer[] frames) {
        loadedFrames.clear();
        loadedFrames.addAll(Arrays.asList(frames));
    }

    /** Loads content for these frames and keeps the frames already loaded. */
    public synchronized void unremoveOldFrameInitFramesContent(Integer[] frames) {
        loadedFrames.addAll(Arrays.asList(frames));
    }

    public synchronized Set<Integer> getLoadedFrames() {
        return new TreeSet<>(loadedFrames);
    }
}
