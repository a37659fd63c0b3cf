/*
 * Holds one user's profile and works out from the is_pwd string flag whether the user has set a
 * password.
 */
package com.ralbetec.jalnoren.account.core.bean.mamale

/**
 * description:个人信息类
 */
data class LyUserInfoBean(
    val id: String,
    val ident:String,//用户全平台唯一ID
    val name:String,
    val phone:String,
    var is_pwd:String,
    var platform_id:String?=null
){

    /**
     * 返回用户是否设置过密码，true -> 已设置， false -> 未设置
     */
    fun hasSetPassword(): Boolean {
        // Only the exact string "1" counts as set, so "0" or any other value of is_pwd returns
        // false.
        return "1" == is_pwd
    }
}
