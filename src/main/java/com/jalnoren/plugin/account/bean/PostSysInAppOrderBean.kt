/*
 * Gson request model: each property serializes under the capitalized key in its SerializedName
 * annotation, with goodIdents written as a JSON string array.
 */
package com.jalnoren.plugin.account.bean

import com.google.gson.annotations.SerializedName

data class PostSysInAppOrderBean(
    @SerializedName("GoodIdent") val goodIdents: List<String>,
    @SerializedName("AppName") val appName: String,
    @SerializedName("Phone") val phone: String,
    @SerializedName("OrderType") val orderType: String,
    @SerializedName("Channel") val channel: String
)
