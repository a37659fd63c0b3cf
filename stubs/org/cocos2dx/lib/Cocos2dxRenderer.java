/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxRenderer (draws the game frames natively; here it only
 * keeps the resumed/paused state the view gives it).
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    private boolean resumed;

    public void handleOnResume() {
        resumed = true;
    }

    public void handleOnPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }
}
