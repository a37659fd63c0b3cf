package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 绑定第三方帐号信息
 */
data class BindThirdAccountBean(val third :String , val ext: BindThirdAccountDetailBean)
