/*
 * Maps an age key from "1" to "5" to an age-range label, an education-goal text and an age-card
 * image resource. The two text lists are filled on first use and read by index, and any unknown
 * key falls back to the first entry.
 */
package com.jalnoren.plugin.parentcenter.manager

import com.jalnoren.plugin.parentcenter.R

object BabyLessonManager {

    /**
     * Each key's position sets the list index it reads: "1" reads index 0 and "5" reads index 4.
     */
    private var ageKey1: String = "1"//0-2岁
    private var ageKey2: String = "2"//2-3岁
    private var ageKey3: String = "3"//3-4岁
    private var ageKey4: String = "4"//4-5岁
    private var ageKey5: String = "5"//5岁+

    /**
     * The order of entries must match the key order, because lookups read by position.
     */
    private val ageRanges: MutableList<String> = mutableListOf()
    private val goalTexts: MutableList<String> = mutableListOf()

    fun getAgeRange(age: String): String {
        // Filling happens only while the list is empty, so it runs once and the list is never
        // cleared.
        if (ageRanges.isEmpty()) {
            ageRanges.add("0-2岁")
            ageRanges.add("2-3岁")
            ageRanges.add("3-4岁")
            ageRanges.add("4-5岁")
            ageRanges.add("5+岁")
        }
        // For example, "3" gives ageRanges[2] = "3-4岁", while "7" or "" falls to else and gives
        // "0-2岁".
        return when (age) {
            ageKey1 -> {
                ageRanges[0]
            }

            ageKey2 -> {
                ageRanges[1]
            }

            ageKey3 -> {
                ageRanges[2]
            }

            ageKey4 -> {
                ageRanges[3]
            }

            ageKey5 -> {
                ageRanges[4]
            }

            else -> {
                ageRanges[0]
            }
        }
    }

    fun getEducationGoal(age: String): String {
        // Filled once in the same way as ageRanges, with five entries in key order.
        if (goalTexts.isEmpty()) {
            goalTexts.add("教育目标")
            goalTexts.add("教育目标")
            goalTexts.add("教育目标")
            goalTexts.add("教育目标")
            goalTexts.add("教育目标")
        }
        return when (age) {
            ageKey1 -> {
                goalTexts[0]
            }

            ageKey2 -> {
                goalTexts[1]
            }

            ageKey3 -> {
                goalTexts[2]
            }

            ageKey4 -> {
                goalTexts[3]
            }

            ageKey5 -> {
                goalTexts[4]
            }

            else -> {
                goalTexts[0]
            }
        }
    }

    /**
     * Unknown keys get age_card_1, the same fallback as the two text lookups.
     */
    fun getAgeCardRes(age: String): Int {
        return if (age == ageKey1) {
            R.mipmap.age_card_1
        } else if (age == ageKey2) {
            R.mipmap.age_card_2
        } else if (age == ageKey3) {
            R.mipmap.age_card_3
        } else if (age == ageKey4) {
            R.mipmap.age_card_4
        } else if (age == ageKey5) {
            R.mipmap.age_card_5
        } else {
            R.mipmap.age_card_1
        }
    }

}
