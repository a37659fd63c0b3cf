/*
 * Lets the game ask for the sound pack's path and whether the screen should be covered, and then
 * put up that cover through showLoadingView.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The Google build's downloaded game sounds (sound packs per language).
 */
public interface IGoogleDownloadSound {
    /** Path of the sound pack for the current language, "" when it is not on the device yet. */
    String gameGetSoundPath();

    /** A loading view should cover the game while the pack downloads. */
    boolean isShowLoadingView();

    void showLoadingView();
}
