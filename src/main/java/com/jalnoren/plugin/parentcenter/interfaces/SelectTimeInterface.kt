/*
 * Callback delivering the picked time as text, which may be null.
 */
package com.jalnoren.plugin.parentcenter.interfaces

/** The time picked in the time-select popup. */
interface SelectTimeInterface {
    fun selectTime(time: String?)
}
