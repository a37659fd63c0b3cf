/*
 * Holds a login response, with list fields filled by Gson names; the user and parent-center
 * accessors each take the first entry and return null when the list is null or empty.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.google.gson.annotations.SerializedName

/**
 * 登录的返回数据
 */
class LoginInfoBean{

    var code :String? = null
    var msg :String? = null

    /**
     * 用户协议相关信息
     */
    var notice_code :String? = null
    var userinfo :List<UserInfoBean>? = null
    var ucenter: List<UcenterBean>? = null

    /**
     * 应用内订单数据
     */
    @SerializedName("in_app") var inApp: List<InAppOrderBean>? = null

    /**
     * 第三方登录绑定的信息列表
     */
    @SerializedName("third_bind_list") var thirdBindList :List<ThirdBindInfoBean>? = null

    var independent = false

    /**
     * 获取用户信息
     */
    fun getUserInfo() :UserInfoBean?{
        try{
            // The lists are re-read with !! after the null check because a mutable property is not
            // smart-cast.
            if( null != userinfo && userinfo!!.isNotEmpty()){
                return userinfo!![0]
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取家长中心相关信息
     */
    fun getUCenter() : UcenterBean?{
        try{
            if( null != ucenter && ucenter!!.isNotEmpty()){
                return ucenter!![0]
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取宝宝信息
     */
    fun getBabyInfo() : BabyInfoBean?{
        // Returns null when there is no user entry; otherwise asks that first entry for its baby
        // info.
        val userInfo = getUserInfo()
        return userInfo?.getBabyInfo()
    }
}
