package com.jalnoren.listeners;

/**
 * The result of the parental gate (VerifyPao.showVerify).
 */
public interface VerifyListener {
    void verifySuccessful();

    /**
     * @param cancel true when the gate was closed without answering
     */
    void verifyFailure(boolean cancel);
}
