/*
 * Holds the closeRotate flag and reports the current display size in pixels, read from the App
 * resources on every call.
 */
package com.jalnoren.confs;

/**
 * How the game wants the screen: closeRotate locks a landscape game to one landscape side.
 */
public class GameConf {
    /**
     * False unless set.
     */
    private boolean closeRotate;

    /** The game view's size in pixels (magicview), from the current display. */
    public int getWidth() {
        // Not cached, so a rotation or resize shows up on the next call.
        return com.jalnoren.app.App.get().getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return com.jalnoren.app.App.get().getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isCloseRotate() {
        return closeRotate;
    }

    public void setCloseRotate(boolean closeRotate) {
        this.closeRotate = closeRotate;
    }
}
