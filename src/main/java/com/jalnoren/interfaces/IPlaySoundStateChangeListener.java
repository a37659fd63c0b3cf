/*
 * All four states are abstract, so a listener must handle start, end, error and interrupt.
 */
package com.jalnoren.interfaces;

/** States of a sound played with a listener. */
public interface IPlaySoundStateChangeListener {
    void playStart();

    void playComplete();

    void playError();

    /** Another sound stopped this one. */
    void playInterrupt();
}
