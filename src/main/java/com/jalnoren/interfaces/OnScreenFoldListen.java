/*
 * Defines the two calls a fold-aware listener implements: an adaptation query and the fold-change
 * notification.
 */
package com.jalnoren.interfaces;

/**
 * Told when a foldable device folds or unfolds (ScreenFoldManager).
 */
public interface OnScreenFoldListen {
    boolean isAdaptFold();

    void onFoldChange(boolean isFolding);
}
