/*
 * Checked exception carrying a message plus a mutable error code; the code starts at 0 until
 * setErrorCode runs after construction.
 */
package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * A playback failure with the code PlayerEventListener gives it (2001 source, 2002 renderer,
 * 2009 other).
 */
public class VideoException extends Exception {
    private int errorCode;

    public VideoException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
