/*
 * One goods item: update_time, id, good_ident and price are never null, and only dis can be
 * changed after creation.
 */
package com.ralbetec.jalnoren.account.core.bean.mamale

import androidx.annotation.Keep

@Keep
data class LyGoodsListDataBean(
    val update_time: String,
    val id: String,
    val good_ident: String,
    val good_name: String?,
    val sub_name: String?,
    val price: String,
    val num: String?,
    val description: String?,
    val original_price: String?,
    var dis: String?
)
