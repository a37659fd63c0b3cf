/*
 * Abstract hook pair a card keeps in its tag: offset updates while scrolling, then one call once
 * it settles as selected.
 */
package com.jalnoren.plugin.parentcenter.widget.layoutmanager

/**
 * Kept in an item view's tag by a course-unit card: the carousel layout manager tells it how far the
 * card is scrolled from the centre (changeView) and when it settles as the selected one (changePosition).
 */
abstract class ChangeItemViewHelper {
    abstract fun changeView(xOffset: Float, topItemOffet: Int)
    abstract fun changePosition()
}
