/*
 * Mutable holder for a baby's nickname, numeric gender and birthday stamp.
 */
package com.ralbetec.jalnoren.account.core.bean.haoqiya

import androidx.annotation.Keep

@Keep
class HqyBabyInfoBean {
    var nickname: String? = null
    var gender = 0
    var birthday_stamp: Long = 0
}
