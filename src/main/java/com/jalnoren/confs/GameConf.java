package com.jalnoren.confs;

/**
 * How the game wants the screen: closeRotate locks a landscape game to one landscape side.
 */
public class GameConf {
    private boolean closeRotate;

    public boolean isCloseRotate() {
        return closeRotate;
    }

    public void setCloseRotate(boolean closeRotate) {
        this.closeRotate = closeRotate;
    }
}
