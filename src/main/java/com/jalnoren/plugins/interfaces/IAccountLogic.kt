package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.ThirdLoginDataBean

/**
 * 描述：账号相关提供的功能
 */
interface IAccountLogic {

    /**
     * 发送验证码
     */
    fun postSendCode(phone: String, listener: rx.Observer<String?>)

    /**
     * 重置密码
     */
    fun postResetPassword(
        phone: String,
        code: String,
        newPassword: String,
        listener: rx.Observer<String?>
    )

    /**
     * 登录
     *
     * @param phone    手机号
     * @param password 密码
     * @param code 单次验证码
     * @param listener  监听
     */
    fun postLogin(
        phone: String,
        password: String?,
        code: String?,
        bean: ThirdLoginDataBean?,
        listener: rx.Observer<String?>
    )


    /**
     * 检查用户是否存在
     *
     * @param listener 监听
     */
    fun postCheckUser(listener: rx.Observer<String?>)


    /**
     * 更新用户信息
     */
    fun updateUserInfo(babyInfoJson: String?)


    /**
     * 更改密码
     */
    fun postUpdatePassword(password: String, newPassword: String, listener: rx.Observer<String?>)


    /**
     * 取消订阅
     */
    fun unsubscribe()

    /**
     * 注销
     */
    fun postUnregister(phone: String, code: String, listener: rx.Observer<String?>)

    /**
     * 显示护眼模式
     */
    fun showEyeCareModel(eyeCareModel: String?)

    /**
     * 隐藏护眼模式
     */
    fun hideEyeCareModel(isRemoveCallbackOnly: Boolean)


}
