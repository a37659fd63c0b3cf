/*
 * One-method callback; implementers decide what closing the frame does.
 */
package com.jalnoren.plugin.gdt.activity;

/**
 * Told when the native ad frame's close button is tapped.
 */
public interface AdListener {
    void onClose();
}
