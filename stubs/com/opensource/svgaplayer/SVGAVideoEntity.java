/*
 * Stand-in for com.opensource.svgaplayer.SVGAVideoEntity of the SVGAPlayer library (not served
 * here): a parsed animation, reduced to its frame rate, frame count and one sprite.
 */
package com.opensource.svgaplayer;

import java.util.Collections;
import java.util.List;

public class SVGAVideoEntity {
    private final int fps;
    private final int frames;
    private final List<SVGAVideoSpriteEntity> sprites;
    private boolean antiAlias = true;

    public SVGAVideoEntity(int fps, int frames) {
        this.fps = fps > 0 ? fps : 15;
        this.frames = frames > 0 ? frames : 1;
        this.sprites = Collections.singletonList(new SVGAVideoSpriteEntity("main"));
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public List<SVGAVideoSpriteEntity> getSprites() {
        return sprites;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }
}
