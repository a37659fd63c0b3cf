/*
 * Carries a single bind_token, which stays null until it is assigned.
 */
package com.ralbetec.jalnoren.account.core.bean.haoqiya

import androidx.annotation.Keep

@Keep
class HqyCheckPhoneBean {
    var bind_token: String? = null
}
