/*
 * Exposes the account operations as one stateless facade. Each method looks up the plugin
 * registered under "Account" through BasePao, casts it to IAccountLogic and passes its arguments
 * on unchanged. No plugin reference is cached here, so each call uses whatever the lookup returns
 * at that moment.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.ThirdLoginDataBean
import com.jalnoren.plugins.interfaces.IAccountLogic

/**
 * 描述：账号相关逻辑的对外提供方法
 */
object AccountLogicPao {

    /**
     * 发送验证码
     */
    fun postSendCode(phone: String, listener: rx.Observer<String?>) {
        // If the lookup returns null, the call is skipped silently and the listener gets no event.
        // A plugin that is not an IAccountLogic makes the cast throw ClassCastException.
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).postSendCode(phone, listener)
        }
    }

    /**
     * 重置密码
     */
    fun postResetPassword(
        phone: String,
        code: String,
        newPassword: String,
        listener: rx.Observer<String?>
    ) {
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).postResetPassword(phone, code, newPassword, listener)
        }
    }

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
    ) {
        // The password, code and bean may be null and are passed on as given. The plugin decides
        // which of them to use.
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).postLogin(phone, password, code, bean, listener)
        }
    }

    /**
     * 检查用户是否存在
     *
     * @param listener 监听
     */
    fun postCheckUser(listener: rx.Observer<String?>) {
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).postCheckUser(listener)
        }
    }


    /**
     * 更新用户信息
     */
    fun updateUserInfo(babyInfoJson: String) {
        // This takes a non-null String although IAccountLogic accepts null, so callers of this
        // facade cannot pass null.
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).updateUserInfo(babyInfoJson)
        }
    }


    /**
     * 更改密码
     */
    fun postUpdatePassword(password: String, newPassword: String, listener: rx.Observer<String?>) {
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).postUpdatePassword(password, newPassword, listener)
        }
    }




    /**
     * 取消订阅
     */
    fun unsubscribe() {
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).unsubscribe()
        }
    }


    /**
     * 注销
     */
    fun postUnregister(phone: String, code: String, listener: rx.Observer<String?>){
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).postUnregister(phone, code, listener)
        }
    }

    /**
     * 显示护眼模式
     */
    fun showEyeCareModel(eyeCareModel: String) {
        // The mode string is narrowed the same way: the interface allows null, this method does
        // not.
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).showEyeCareModel(eyeCareModel)
        }
    }

    /**
     * 隐藏护眼模式
     */
    fun hideEyeCareModel(isRemoveCallbackOnly: Boolean) {
        // As with every method here, nothing happens if no "Account" plugin is found.
        BasePao.getPlugin("Account")?.let {
            (it as IAccountLogic).hideEyeCareModel(isRemoveCallbackOnly)
        }
    }


}
