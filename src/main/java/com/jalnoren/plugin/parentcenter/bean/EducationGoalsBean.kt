/*
 * Appends one Card per addCardData call, keeping call order and allowing duplicates; the cards
 * list itself is never replaced.
 */
package com.jalnoren.plugin.parentcenter.bean

/** A subject's education goal and its cards per age (CourseRoomResourcesManager.getEducationGoals). */
class EducationGoalsBean(var goal: String) {
    val cards: MutableList<Card> = mutableListOf()

    fun addCardData(age: String, color: Int, text: String) {
        cards.add(Card(age, color, text))
    }

    class Card(val age: String, val color: Int, val text: String)
}
