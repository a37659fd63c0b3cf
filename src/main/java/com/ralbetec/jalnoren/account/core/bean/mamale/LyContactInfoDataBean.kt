/*
 * Contact record that is immutable except for localImg, which can be reassigned after
 * construction.
 */
package com.ralbetec.jalnoren.account.core.bean.mamale

import androidx.annotation.Keep

@Keep
data class LyContactInfoDataBean(
    val update_time: String,
    val name: String,
    val img: String,
    var localImg: String,
    val code: String
)
