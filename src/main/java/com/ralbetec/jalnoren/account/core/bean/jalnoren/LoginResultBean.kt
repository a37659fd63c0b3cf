/*
 * Wraps the outcome of a login as a code plus whichever payload that code uses, built through the
 * companion factory methods.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 登录结果的信息
 */
class LoginResultBean{

    companion object {

        const val LOGIN_ERROR_CODE = 0
        const val LOGIN_SUCCESS_CODE = 1

        /**
         * 账号需要短信验证
         */
        const val SMS_CHECK_CODE = 2

        /**
         * 账号需要绑定
         */
        const val BINDING_ACCOUNT_CODE = 3

        fun loginError(msg: String?) :LoginResultBean{
            val bean = LoginResultBean()
            bean.code = LOGIN_ERROR_CODE
            bean.msg = msg
            return bean
        }

        /**
         * Only the success result carries a LoginInfoBean; the other factories leave it null.
         */
        fun loginSuccess(loginInfoBean: LoginInfoBean) : LoginResultBean{
            val bean = LoginResultBean()
            bean.code = LOGIN_SUCCESS_CODE
            bean.loginInfoBean = loginInfoBean
            return bean
        }

        /**
         * Carries no message or payload; only the code marks that SMS verification is required.
         */
        fun  smsCheck() : LoginResultBean{
            val bean = LoginResultBean()
            bean.code = SMS_CHECK_CODE
            return bean
        }

        /**
         * Only this result sets thirdLoginDataBean.
         */
        fun bindingAccount(thirdLoginDataBean: ThirdLoginDataBean) : LoginResultBean{
            val bean = LoginResultBean()
            bean.code = BINDING_ACCOUNT_CODE
            bean.thirdLoginDataBean = thirdLoginDataBean
            return bean
        }

    }



    /**
     * 登录的结果
     */
    var code : Int = LOGIN_ERROR_CODE

    var loginInfoBean :LoginInfoBean? = null

    var thirdLoginDataBean : ThirdLoginDataBean? = null

    /**
     * Set only by loginError; every other factory leaves it null.
     */
    var msg :String? = null


}
