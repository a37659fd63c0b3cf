/*
 * third and union_id default to empty strings and cannot be null from Kotlin, while the other
 * fields are nullable and start as null.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import androidx.annotation.Keep

/**
 * What a vendor sign-in (Huawei, Xiaomi, ...) hands back for a third-party login or bind.
 */
@Keep
class ThirdLoginDataBean {
    var third: String = ""
    var access_token: String? = null
    var open_id: String? = null
    var union_id: String = ""
    var nickname: String? = null
    var avatar: String? = null
    var status: String? = null
}
