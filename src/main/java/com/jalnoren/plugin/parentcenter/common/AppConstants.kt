package com.jalnoren.plugin.parentcenter.common

/**
 * The parent center's shared values (written from the files that read them).
 */
object AppConstants {
    /**
     * The parent center's local files (BaseFile) are read and written only while this is true.
     * No file of the tree sets it, so it starts true: the files are usable once the app runs.
     */
    @JvmField
    var nonWifiWarned = true

    /** Choices of daily game time, in minutes, offered by the baby-info editors. */
    @JvmField
    val TIMELIST = arrayOf("15", "20", "30", "45", "60")

    /** Parenting lines shown while a page loads. */
    @JvmField
    val parentingSlogans = arrayOf("陪伴是最好的教育", "每天玩一会儿，眼睛要休息")
}
