/*
 * Persists a flag under DataStorage key "0006" as "1" or "0", which the two flag methods read and
 * write, and posts profile updates, reporting the first returned LoginInfoBean or a failure text
 * on the main thread.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.request.ApiManager
import com.ralbetec.jalnoren.account.jalnoren.repository.storage.DataStorage
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *Description:更新用户信息
 */
object UpdateUserInfoRepository {

    /**
     * 判断是否更新用户资料
     * true：更新用户资料
     * false：更新登录
     */
    fun isUpdateUserInfo(): Boolean {
        // Any stored value other than "1", including a missing one, reads as false.
        return "1" == DataStorage.readData("0006")
    }

    /**
     * 更新用户信息开启
     */
    fun updateUserInfoVar(isUpdate: Boolean) {
        DataStorage.writeData("0006", if (isUpdate) "1" else "0")
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(
        userInfo: UserInfoBean,
        funSuccess: ((loginInfoBean: LoginInfoBean) -> Unit)?,
        funFail: ((info: String) -> Unit)?,
    ) {
        // The user is wrapped in a one-element array, so the body is a JSON array, built with
        // AccountRepository's shared Gson.
        val body = AccountRepository.gson.toJson(arrayOf(userInfo))
        ApiManager.getAccountService()
            .updateUser(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ServerListResult<LoginInfoBean>>() {
                override fun onNext(t: ServerListResult<LoginInfoBean>) {
                    // Success needs both the flag and at least one element; only the first is
                    // passed on. Both callbacks are optional, so a null one drops that outcome.
                    if (t.isSuccess() && t.isNotEmpty()) {
                        funSuccess?.invoke(t.firstData)
                    } else if (TextUtils.isEmpty(t.info)) {
                        funFail?.invoke("更新失败")
                    } else {
                        funFail?.invoke(t.info)
                    }
                }

                override fun onError(e: Throwable) {
                    funFail?.invoke("更新失败,请检查网络设置。")
                }
            })
    }

}
