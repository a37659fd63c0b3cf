/*
 * Stand-in for com.opensource.svgaplayer.SVGACallback of the SVGAPlayer animation library (not
 * served here): the playback events SVGAImageView reports.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
