/*
 * The check needs a running activity and reports its outcome through the listener passed with it.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import android.app.Activity

/** A vendor account login (Huawei, Xiaomi) that checks the signed-in vendor account. */
interface IThirdAccountModule {
    fun thirdAccountCheck(activity: Activity, linstener: IThirdAccountCheckLinstener)
}
