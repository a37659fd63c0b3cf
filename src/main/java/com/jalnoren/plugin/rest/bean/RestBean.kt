/*
 * Holds one rest entry whose start and end times are strings of epoch seconds, and tells whether
 * it is open now and whether is_talk is "1".
 */
package com.jalnoren.plugin.rest.bean

class RestBean {
    var id: String = ""
    var title: String = ""
    var image: String = ""
    var start_time: String = ""
    var end_time: String = ""
    var update_time: Long = 0
    var audio: String = ""
    var audio_time: String = ""
    var is_talk: String = ""

    fun isOpen(): Boolean {
        try {
            // Both ends are pulled in by one second: with start 100 and end 200, only 101 to 199
            // count as open.
            val startTime: Long = start_time.toLong() + 1L
            val endTime: Long = end_time.toLong() - 1L
            val currentTime: Long = System.currentTimeMillis() / 1000
            if (startTime <= currentTime && endTime >= currentTime) {
                return true
            }
        } catch (e: Exception) {
            // unparsable times count as not open
        }
        return false
    }

    fun isShowSvga(): Boolean {
        return is_talk == "1"
    }
}
