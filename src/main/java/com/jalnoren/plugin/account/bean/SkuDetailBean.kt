/*
 * Gson model for one product entry: SerializedName maps snake_case JSON keys onto camelCase
 * properties, while unannotated properties keep their own names as keys.
 */
package com.jalnoren.plugin.account.bean

import com.google.gson.annotations.SerializedName

data class SkuDetailBean(
    val id: Int,
    val name: String,
    val ident: String,
    val oident: String?,
    val price: String,
    @SerializedName("original_price") val originalPrice: String?,
    @SerializedName("corner_desc") val cornerDesc: String?,
    @SerializedName("is_show_price") val isShowPrice: String?,
    @SerializedName("shop_mall_img") val shopMallImg: String?,
    val image: String?,
    @SerializedName("button_img") val buttonImg: String?,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    @SerializedName("link_id") val linkId: String?
)
