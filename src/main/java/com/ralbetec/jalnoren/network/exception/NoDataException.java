/*
 * Unchecked, so it can be thrown from code that declares no exceptions; its message is fixed.
 */
package com.ralbetec.jalnoren.network.exception;

/**
 * Thrown when a reply carries no data.
 */
public class NoDataException extends RuntimeException {
    public NoDataException() {
        super("data is null");
    }
}
