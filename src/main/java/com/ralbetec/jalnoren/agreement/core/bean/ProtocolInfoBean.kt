/*
 * Holds one protocol entry Gson reads from JSON, exposing id, url, type and start time through
 * read-only getters.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

data class ProtocolInfoBean  @JvmOverloads constructor(
    @SerializedName("id")private val id: String,
    @SerializedName("url")private val url: String,
    @SerializedName("type")private val type: String,
    @SerializedName("starttime")private val startTime: String
    ){
    val idString : String
        get() = id

    val urlString :  String
        get() = url

    val typeName : String
        get() = type

    /**
     * Returns the "starttime" value as the raw string, unparsed.
     */
    val startTimeString : String
        get() = startTime

}
