/*
 * Groups an access token, nested user info, two account ids and an is_new string.
 */
package com.ralbetec.jalnoren.account.core.bean.haoqiya

import androidx.annotation.Keep

@Keep
class HqyLoginInfoBean {
    var access_token: String? = null
    var user_info: HqyUserInfoBean? = null
    var bb_account_id: Long = 0
    var account_id: Long = 0
    var is_new: String? = null
}
