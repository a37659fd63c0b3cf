/*
 * Holds the signed-in account state in memory and persists only the user record as JSON through
 * SpUtil. initAccountData restores that record and reports it to MamaleAccountCallback.
 * postCheckUser first obtains a platform id through postPlatformInfo, which is cached after its
 * first success, and then asks the server to verify the stored phone. saveLoginInfoData is the
 * single point that replaces the user, device and payment state and reports login changes, so
 * every success or failure path of the check ends there.
 */
package com.ralbetec.jalnoren.account.mamale.repository

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.account.mamale.MamaleAccountCallback
import com.ralbetec.jalnoren.account.mamale.api.ApiManager
import com.ralbetec.jalnoren.base.BBHelper
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * description：联勇账户信息本地存储、加载控制类
 */
object LyAccountRepository {
    var gson = Gson()
        set(gson) {
            field = gson
        }
    /**
     * Storage key for the serialized user record; saveUserInfo writes under it and initAccountData
     * reads it.
     */
    const val USER_INFO = "GAMEACCOUNTFORLY_USER_INFO"

    //平台信息
    var platformInfo: LyPlatformInfoDataBean? = null

    //登录账户信息
    var userInfo: LyUserInfoBean? = null
    //设备信息
    var deviceList: List<LyOnlineDeviceDataBean>? = null
    //支付信息
    var payList: List<LyPayStatusBean>? = null

    /**
     * 初始化
     */
    fun initAccountData() {
        // An empty stored value, which saveUserInfo writes when the user is cleared, leads to a
        // null userInfo below.
        val userJson = SpUtil.getInstance().getString(USER_INFO, "", true)
        userInfo = if (!TextUtils.isEmpty(userJson)) {
            gson.fromJson(userJson, object : TypeToken<LyUserInfoBean>() {}.type)
        } else {
            null
        }
        // Device and payment lists are not persisted, so this passes whatever the in-memory fields
        // currently hold.
        MamaleAccountCallback.onInitAccountData(
            userInfo, deviceList, payList
        )
    }


    /**
     * 发布平台信息，获取平台ID
     *
     * @return Observable<String> 平台ID
     */
    fun postPlatformInfo(): Observable<String> {
        // The work runs per subscriber. A cached platformInfo emits its id immediately and skips
        // the network request.
        return Observable.create { subscriber ->
            platformInfo?.let {
                subscriber.onNext(it.platform_id)
                return@create
            }
            // Sends the app's package name, or an empty string if it is null.
            ApiManager.getLianYongAccountService().postPlatformInfo(
                BBHelper.getAppContext().packageName?:"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ServerListResult<LyPlatformInfoDataBean>>() {
                    override fun onError(e: Throwable) {
                        subscriber.onError(e)
                    }

                    override fun onNext(t: ServerListResult<LyPlatformInfoDataBean>) {
                        if (t.isFirstDataNotNull()) {
                            val platformInfo = t.firstData
                            // Caching here lets later calls, including those made through
                            // postCheckUser, take the early path above.
                            LyAccountRepository.platformInfo = platformInfo
                            subscriber.onNext(platformInfo.platform_id)
                        }else{
                            // A response with no first item counts as failure, and nothing is
                            // cached.
                            subscriber.onError(Throwable("当前服务不可用，请稍后重试!"))
                        }
                    }
                })
        }
    }

    /**
     * 检查账号信息
     *
     * @return Observable<LyLoginInfoDataBean> 账号登录信息
     */
    fun postCheckUser(): Observable<LyLoginInfoDataBean> {
        return Observable.create { subscriber ->
            if (userInfo == null) {
                // Without a stored user there is nothing to check, so this fails before any
                // request is made.
                subscriber.onError(Throwable(""))
            } else {
                val phone = userInfo?.phone
                postPlatformInfo()
                    .subscribe(
                        object : BaseObserver<String>() {
                            override fun onError(e: Throwable) {
                                // The platform error is replaced with a new Throwable, so the
                                // original cause does not reach subscribers.
                                subscriber.onError(Throwable(""))
                            }
                            override fun onNext(platformId:String) {
                                ApiManager.getLianYongAccountService()
                                    .postCheckUser(
                                        phone,
                                        MamaleAccountCallback.getDeviceId(),
                                        platformId
                                    )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object :
                                        BaseObserver<ServerListResult<LyLoginInfoDataBean>>() {
                                        override fun onError(e: Throwable) {
                                            subscriber.onError(Throwable(""))
                                        }

                                        override fun onNext(t: ServerListResult<LyLoginInfoDataBean>) {
                                            if (t.isFirstDataNotNull()) {
                                                // State is saved and the callback notified before
                                                // emitting, so subscribers already see the updated
                                                // userInfo.
                                                saveLoginInfoData(t.firstData)
                                                subscriber.onNext(t.firstData)
                                            } else {
                                                // A reply without data clears the stored user.
                                                // Through saveLoginInfoData this reports a failed
                                                // login and, if a user existed, a state change.
                                                removeUserInfoData()
                                                subscriber.onError(Throwable(""))
                                            }
                                        }
                                    })
                            }

                        }
                    )
            }
        }
    }




    /**
     * 保存并关联相关信息
     *
     * @param data 登录信息
     */
    fun saveLoginInfoData(data: LyLoginInfoDataBean?) {
        var userData: LyUserInfoBean? = null
        var deviceData: List<LyOnlineDeviceDataBean>? = null
        var payData: List<LyPayStatusBean>? = null
        val isStateChanged: Boolean
        var isLoginSuccess: Boolean
        // Data is accepted only when it is non-null, carries userinfo, and its code equals "1".
        // Anything else is treated as logged out.
        if (data != null && data.userinfo != null && TextUtils.equals(data.code, "1")) {
            userData = data.userinfo
            deviceData = data.devicelist
            payData = data.pay_list
        }
        if (userData != null) {
            // The values are computed before saveUserInfo overwrites userInfo. For example, a null
            // old user with new data gives success=true and changed=true. An existing user with
            // rejected data gives false and true. No user with rejected data gives false and
            // false.
            isStateChanged = userInfo == null
            isLoginSuccess = true
        } else {
            isLoginSuccess = false
            isStateChanged = userInfo != null
        }

        saveUserInfo(userData)
        // The lists are replaced as well, so a failed login also empties the payment state that
        // hasPay consults.
        deviceList = deviceData
        payList = payData
        MamaleAccountCallback.loginStateChange(isLoginSuccess, isStateChanged)
    }

    /**
     * 保存用户信息
     *
     * @param data 用户信息
     */
    fun saveUserInfo(data: LyUserInfoBean?) {
        userInfo = data
        // Null is stored as an empty string rather than removed, and initAccountData reads that
        // back as no user.
        SpUtil.getInstance().putString(USER_INFO, if (data == null) "" else gson.toJson(data))
    }

    /**
     * 移除用户信息
     */
    fun removeUserInfoData() {
        // Passing null runs the same logout path as a rejected response.
        saveLoginInfoData(null)
    }

    /**
     * 是否支付了指定标识的商品
     *
     * @param goodsId 商品标识
     * @return 是否已支付
     */
    fun hasPay(goodsId: String): Boolean {
        // Only the first entry whose good_ident matches decides the result: true if its status is
        // "1", false otherwise. A null list, an empty list or no match returns false.
        payList?.let{
            if (it.isNotEmpty()) {
                for (item in it) {
                    if (item.good_ident == goodsId) {
                        return TextUtils.equals(item.status, "1")
                    }
                }
            }
        }
        return false
    }

    fun getUserInfoJson(): String {
        return userInfo?.run {
            // Uses a new Gson instance rather than the shared gson field, and returns an empty
            // string when no user is loaded.
            Gson().toJson(this)
        } ?: ""
    }

}
