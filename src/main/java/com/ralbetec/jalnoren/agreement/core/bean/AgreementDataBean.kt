/*
 * Holds one agreement's name, content and protocol as Gson reads them from JSON, exposing them
 * through read-only getters.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

data class AgreementDataBean @JvmOverloads constructor(@SerializedName("name")private val name: String?, @SerializedName("content")private val content: String?, @SerializedName("protocol")private val protocol: String?){
    /**
     * Each getter returns its private field unchanged, null included.
     */
    val nameString : String?
        get() = name

    val contentString : String?
        get() = content

    val protocolString : String?
        get() = protocol

}
