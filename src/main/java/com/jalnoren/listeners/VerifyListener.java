/*
 * Reports pass or fail of the gate; only a failure carries a detail, the lock flag.
 */
package com.jalnoren.listeners;

/**
 * Result of the parental gate.
 */
public interface VerifyListener {
    void verifySuccessful();

    /** @param isLock the gate locked itself after wrong answers (or was cancelled) */
    void verifyFailure(boolean isLock);
}
