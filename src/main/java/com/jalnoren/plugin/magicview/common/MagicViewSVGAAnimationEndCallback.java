/*
 * Subclassed per use; onAnimationEnd carries no data, only the moment.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * Told when one mascot animation segment has played to its end frame.
 */
public abstract class MagicViewSVGAAnimationEndCallback {
    public abstract void onAnimationEnd();
}
