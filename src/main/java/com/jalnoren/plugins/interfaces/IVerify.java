package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.VerifyListener;

/**
 * The parental gate (the Verify plugin).
 */
public interface IVerify {
    /**
     * Opens the quiz over the current activity, which gets the result under reqCode
     * (resultCode 1: passed); the listener, when given, hears it too.
     *
     * @param type        title and voice of the quiz (1 purchase, 2 parent center, 3-6 recommends,
     *                    7 pay to remove ads)
     * @param tag         analytics tag of the caller
     * @param orientation 1 portrait, 2 landscape, else the game's orientation
     */
    void showVerify(int type, int reqCode, String tag, int orientation, VerifyListener listener);
}
