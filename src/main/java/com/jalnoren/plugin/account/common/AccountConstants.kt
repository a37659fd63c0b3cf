package com.jalnoren.plugin.account.common

/**
 * Constants of the Account plugin.
 */
object AccountConstants {
    /**
     * Daily play-time choices in minutes, "0" (no limit) first: under 3 years old gets slot 2
     * (20 minutes) and older children slot 3 (30 minutes), as the parent centre's time list does.
     */
    @JvmField
    val do_ = arrayOf("0", "15", "20", "30", "45", "60")
}
