/*
 * Plain holder of one clip's name, frame bounds, loop flag, duration and description. All fields
 * are public and set once by the constructor.
 */
package com.jalnoren.plugin.rest.svga;

/**
 * One clip of the mascot's SVGA file: its frame range (inclusive).
 */
public class MagicViewSVGAAnimationBean {
    public String name;
    /**
     * Both bounds count, so 97 to 104 spans 8 frames.
     */
    public int startFrame;
    public int endFrame;
    public boolean isLoop;
    public int duration;
    public String desc;

    public MagicViewSVGAAnimationBean(String name, int startFrame, int endFrame, boolean isLoop, int duration, String desc) {
        this.name = name;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.isLoop = isLoop;
        this.duration = duration;
        this.desc = desc;
    }
}
