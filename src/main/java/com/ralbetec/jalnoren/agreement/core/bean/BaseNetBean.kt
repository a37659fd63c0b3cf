/*
 * Wraps a JSON reply as a status, a list of T items and an info message.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

class BaseNetBean<T> {
    @SerializedName("status")
     var status: String? = null
    @SerializedName("data")
    var data: List<T>? = null
    @SerializedName("info")
    var info: String? = null

     /**
      * True only for status "1"; null or any other value gives false.
      */
     val isSuccess: Boolean
         get() = if ("1" == status) {
            true
        } else {
            false
        }
}
