package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.google.gson.annotations.SerializedName

/**
 * 绑定第三方帐号的详细信息
 */
data class BindThirdAccountDetailBean(@SerializedName("open_id") val openId : String? ,
                                      @SerializedName("union_id") val unionId: String,
                                      val nickname: String? , val avatar: String? ,
                                      @SerializedName("access_token") val accessToken: String? ,
                                      val status: String?)
