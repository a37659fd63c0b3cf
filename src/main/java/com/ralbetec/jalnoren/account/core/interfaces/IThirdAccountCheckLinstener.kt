/*
 * The check answers either with onSuccess and the login data bean, or with onFail and an error
 * message.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

/** Result of a vendor account check (Huawei, Xiaomi). */
interface IThirdAccountCheckLinstener {
    fun onSuccess(data: ThirdLoginDataBean)
    fun onFail(errMsg: String)
}
