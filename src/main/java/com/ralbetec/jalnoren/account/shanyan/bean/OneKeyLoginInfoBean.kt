/*
 * Holds a one-key login info response, with each field filled by Gson from the JSON key named in
 * its SerializedName annotation.
 */
package com.ralbetec.jalnoren.account.shanyan.bean

import com.google.gson.annotations.SerializedName

data class OneKeyLoginInfoBean(
    @SerializedName("innerCode") val innerCode: Int,
    @SerializedName("innerDesc") val innerDesc: String,
    @SerializedName("message") val message: String,
    @SerializedName("number") val number: String,
    @SerializedName("protocolName") val protocolName: String,
    @SerializedName("protocolUrl") val protocolUrl: String,
    @SerializedName("telecom") val telecom: String
)
