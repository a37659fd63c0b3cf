/*
 * Describes one animation segment. The constructor sets the fixed segment data, while appKey,
 * pushId, the sound name and the end callback start unset and are filled in afterwards.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * One segment of the mascot's SVGA file: an inclusive frame range, whether it loops, its length
 * in ms and a description; a sound and an end callback can be set on each copy.
 */
public class MagicViewSVGAAnimationBean {
    public String animationName;
    public int startFrame;
    public int endFrame;
    public boolean isLoop;
    public int duration;
    public String animationDesc;
    /**
     * appKey and pushId are not constructor arguments; they stay null until set, and
     * deepCopyObject carries them over.
     */
    public String appKey;
    public String pushId;
    private String soundName;
    private MagicViewSVGAAnimationEndCallback animationEndCallback;

    public MagicViewSVGAAnimationBean(String animationName, int startFrame, int endFrame, boolean isLoop, int duration, String animationDesc) {
        this.animationName = animationName;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.isLoop = isLoop;
        this.duration = duration;
        this.animationDesc = animationDesc;
    }

    /** A copy that can be changed without touching the source; null gives null. */
    public static MagicViewSVGAAnimationBean deepCopyObject(MagicViewSVGAAnimationBean src) {
        if (src == null) {
            return null;
        }
        // Copies every field one by one. The end callback is the same object in both, so the
        // executeAnimationEndCallback of either one runs it; a later setAnimationEndCallback on
        // the copy replaces it on the copy only.
        MagicViewSVGAAnimationBean copy = new MagicViewSVGAAnimationBean(src.animationName, src.startFrame, src.endFrame, src.isLoop, src.duration, src.animationDesc);
        copy.appKey = src.appKey;
        copy.pushId = src.pushId;
        copy.soundName = src.soundName;
        copy.animationEndCallback = src.animationEndCallback;
        return copy;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setAnimationEndCallback(MagicViewSVGAAnimationEndCallback animationEndCallback) {
        this.animationEndCallback = animationEndCallback;
    }

    public void executeAnimationEndCallback() {
        // Does nothing while no callback is set. The callback is not cleared after it runs, so
        // calling this twice runs it twice.
        if (animationEndCallback != null) {
            animationEndCallback.onAnimationEnd();
        }
    }
}
