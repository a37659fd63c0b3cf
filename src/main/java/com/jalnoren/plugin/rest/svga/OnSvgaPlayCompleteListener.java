/*
 * Callback with one method, invoked with no arguments.
 */
package com.jalnoren.plugin.rest.svga;

/**
 * Told when the rest mascot has finished its talk.
 */
public interface OnSvgaPlayCompleteListener {
    void onPlayComplete();
}
