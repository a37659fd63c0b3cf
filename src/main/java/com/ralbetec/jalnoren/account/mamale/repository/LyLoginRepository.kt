/*
 * Wraps the phone-account operations (password and SMS login, sending a verification code,
 * resetting, setting and changing a password, forced offline login and logout) as RxJava 1
 * Observables for the UI layer. Every operation runs the same two-stage chain:
 * LyAccountRepository.postPlatformInfo() first supplies a platform id, then one account-service
 * request carrying that id runs on the io scheduler, and its result is observed on the Android
 * main thread. Failures reach the caller either as a fixed per-operation message or as the
 * server's info text. Login-style responses are saved through handleLoginData, and after setting
 * or changing a password the stored user info is cleared before login runs again.
 */
package com.ralbetec.jalnoren.account.mamale.repository

import android.os.Build
import android.text.TextUtils
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean
import com.ralbetec.jalnoren.account.core.utils.MD5
import com.ralbetec.jalnoren.account.mamale.MamaleAccountCallback
import com.ralbetec.jalnoren.account.mamale.api.ApiManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A stateless singleton: all persisted account state lives in LyAccountRepository, and every
 * method here builds a new cold Observable.
 */
object LyLoginRepository {

    /**
     * Emits the saved login data on success. Every failure becomes a Throwable whose message is
     * ready to show, so the caller cannot tell a network error from a server rejection by type.
     */
    fun login(phone: String, password: String): Observable<LyLoginInfoDataBean> {

        // Observable.create defers all work until subscription, and each new subscriber triggers
        // both requests again. The lambda's `it` is that subscriber, and the nested observers
        // below report to it.
        return Observable.create(Observable.OnSubscribe<LyLoginInfoDataBean> {
            // No scheduler is set on this outer call here, so the thread it runs on depends on
            // postPlatformInfo and on the subscriber's thread.
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {

                        // The original exception is dropped, and any platform-info failure is
                        // reported with the same fixed network message.
                        override fun onError(e: Throwable) {
                            it.onError(Throwable("登录失败,请检查网络设置。"))
                        }

                        override fun onNext(platformId: String) {
                            // The password is hashed with MD5.md5 before it is sent, so this
                            // request never carries the plaintext. Callers such as bindPassword
                            // and updatePassword therefore pass the plaintext in.
                            val md5Password = MD5.md5(password)
                            // The arguments are positional and must follow the service method's
                            // parameter order: phone, device id, dsn, platform, device model,
                            // hashed password, platform id.
                            ApiManager.getLianYongAccountService().postLoginByPassword(
                                    phone, MamaleAccountCallback.getDeviceId(), MamaleAccountCallback.getDsn(),
                                    MamaleAccountCallback.getPlatform(), Build.MODEL, md5Password, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<LyLoginInfoDataBean>>() {

                                        override fun onError(e: Throwable) {
                                            it.onError(Throwable("登录失败,请检查网络设置。"))
                                        }

                                        override fun onNext(loginResult: ServerListResult<LyLoginInfoDataBean>) {
                                            // Success is judged only by a non-null first data
                                            // item. The data is saved before it is emitted, so an
                                            // observer of the result can already read it back from
                                            // LyAccountRepository.
                                            if (loginResult.isFirstDataNotNull) {
                                                val loginInfo = loginResult.firstData
                                                handleLoginData(loginInfo)
                                                it.onNext(loginInfo)
                                            } else {
                                                // A non-empty info from the server becomes the error
                                                // message. A null or empty info falls back to a
                                                // generic failure text.
                                                if (!TextUtils.isEmpty(loginResult.info)) {
                                                    it.onError(Throwable(loginResult.info))
                                                } else {
                                                    it.onError(Throwable("登录失败"))
                                                }
                                            }
                                        }
                                    })
                        }
                    })

        })
    }


    /**
     * Works the same way as login, but sends the SMS code unhashed through postLoginByCode instead
     * of a hashed password.
     */
    fun smsLogin(phone: String, code: String): Observable<LyLoginInfoDataBean> {
        return Observable.create(Observable.OnSubscribe<LyLoginInfoDataBean> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {

                        override fun onError(e: Throwable) {
                            it.onError(Throwable("登录失败,请检查网络设置。"))
                        }

                        override fun onNext(platformId: String) {
                            // The code sits in the same position the hashed password takes in
                            // login. The remaining arguments follow the same order.
                            ApiManager.getLianYongAccountService().postLoginByCode(
                                    phone, MamaleAccountCallback.getDeviceId(), MamaleAccountCallback.getDsn(),
                                    MamaleAccountCallback.getPlatform(), Build.MODEL, code, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<LyLoginInfoDataBean>>() {

                                        override fun onError(e: Throwable) {
                                            it.onError(Throwable("登录失败,请检查网络设置。"))
                                        }

                                        // Uses the same success rule as login: the first data item
                                        // is saved and emitted. Otherwise the server's info or the
                                        // generic text becomes the error.
                                        override fun onNext(loginResult: ServerListResult<LyLoginInfoDataBean>) {
                                            if (loginResult.isFirstDataNotNull) {
                                                val loginInfo = loginResult.firstData
                                                handleLoginData(loginInfo)
                                                it.onNext(loginInfo)
                                            } else {
                                                if (!TextUtils.isEmpty(loginResult.info)) {
                                                    it.onError(Throwable(loginResult.info))
                                                } else {
                                                    it.onError(Throwable("登录失败"))
                                                }
                                            }
                                        }
                                    })
                        }
                    })

        })
    }


    /**
     * 发送验证码
     */
    fun sendCode(phone: String): Observable<String> {
        // Emits a fixed success text rather than any server data, because the response's payload
        // type is left as a wildcard.
        return Observable.create(Observable.OnSubscribe<String> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {

                        // Passes an empty string so that the String? overload below picks this
                        // operation's fixed network message.
                        override fun onError(e: Throwable) {
                            onError("")
                        }

                        // Maps empty or null text to the fixed send-failure message and any other
                        // text to itself. This is a plain overload, not part of BaseObserver.
                        fun onError(msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                it.onError(Throwable("验证码发送失败,请检查网络。"))
                            } else {
                                it.onError(Throwable(msg))
                            }
                        }

                        override fun onNext(platformId: String) {
                            // Sends only the phone and platform id. Device fields are not part of
                            // this request.
                            ApiManager.getLianYongAccountService().postSendCode(phone, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<*>>() {

                                        // Inside this nested observer, onError("") cannot match
                                        // the Throwable override, so it resolves to the enclosing
                                        // observer's String? overload.
                                        override fun onError(e: Throwable) {
                                            onError("")
                                        }

                                        override fun onNext(result: ServerListResult<*>) {
                                            // Success here is judged by isSuccess, because the
                                            // response carries no data to check. A failure hands
                                            // the server's info to the String? overload, which
                                            // supplies the fixed message when info is empty.
                                            if (result.isSuccess) {
                                                it.onNext("验证码发送成功")
                                            } else {
                                                onError(result.info)
                                            }
                                        }
                                    })
                        }
                    })
        })
    }


    /**
     * 重置密码
     */
    fun resetPassword(phone: String, code: String, newPwd: String): Observable<String> {
        // Hashes the new password and submits it with the phone, the SMS code and the platform id.
        // It emits a fixed text on success and does not save any login data.
        return Observable.create<String> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {
                        override fun onError(e: Throwable) {
                            onError("")
                        }

                        fun onError(msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                it.onError(Throwable("重置密码失败,请检查网络。"))
                            } else {
                                it.onError(Throwable(msg))
                            }

                        }

                        override fun onNext(platformId: String) {
                            // Only the new password is hashed. The code goes to the service as
                            // given.
                            val md5NewPwd = MD5.md5(newPwd)
                            ApiManager.getLianYongAccountService().postForgetPassword(phone, code, md5NewPwd, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<*>>() {
                                        override fun onError(e: Throwable) {
                                            onError("")
                                        }

                                        override fun onNext(result: ServerListResult<*>) {
                                            // Failure handling uses the same empty-info fallback
                                            // as sendCode, with this operation's own fixed
                                            // message.
                                            if (result.isSuccess) {
                                                it.onNext("密码已设置，自动登录中")
                                            } else {
                                                onError(result.info)
                                            }

                                        }
                                    })

                        }
                    })
        }
    }


    /**
     * 设置密码
     */
    fun bindPassword(phone: String, newPwd: String): Observable<String> {
        // Sets a password for the phone and then logs in with it. The outer subscriber receives
        // one text on success or an error at whichever of the three stages fails.
        return Observable.create<String> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {

                        override fun onError(e: Throwable) {
                            onError("")
                        }

                        fun onError(msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                it.onError(Throwable("设置密码失败,请检查网络。"))
                            } else {
                                it.onError(Throwable(msg))
                            }

                        }

                        override fun onNext(platformId: String) {
                            val md5NewPwd = MD5.md5(newPwd)
                            // Unlike resetPassword, this request needs no verification code, only
                            // the phone, the hashed password and the platform id.
                            ApiManager.getLianYongAccountService().postBindPassword(phone, md5NewPwd, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<*>>() {

                                        override fun onError(e: Throwable) {
                                            onError("")
                                        }

                                        // After isSuccess, the stored user info is removed before
                                        // login runs. The login call then fetches a fresh platform
                                        // id and saves new login data through handleLoginData.
                                        override fun onNext(result: ServerListResult<*>) {
                                            if (result.isSuccess) {
                                                LyAccountRepository.removeUserInfoData()
                                                // login() hashes the password itself
                                                login(phone, newPwd)
                                                        .subscribe(object : BaseObserver<LyLoginInfoDataBean>() {
                                                            // A failed re-login is reported as an error even
                                                            // though the password was already set on the server.
                                                            // Callers should read the message rather than assume
                                                            // the password is unchanged.
                                                            override fun onError(e: Throwable) {
                                                                it.onError(Throwable("密码已设置成功，登录失败请手动登录"))
                                                            }

                                                            override fun onNext(t: LyLoginInfoDataBean) {
                                                                it.onNext("密码已设置成功")
                                                            }
                                                        })
                                            } else {
                                                onError(result.info)
                                            }
                                        }
                                    })

                        }
                    })
        }
    }


    /**
     * 下线强制登陆
     */
    fun offPhone(phone: String, code: String, offIdent: String): Observable<String> {
        // Forces the account offline on other devices using an SMS code and offIdent, and saves
        // the login data that comes back.
        return Observable.create(Observable.OnSubscribe<String> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {

                        override fun onError(e: Throwable) {
                            onError("")
                        }

                        fun onError(msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                it.onError(Throwable("下线失败,请检查网络设置。"))
                            } else {
                                it.onError(Throwable(msg))
                            }
                        }

                        override fun onNext(platformId: String) {
                            // The argument order differs from login: the code comes before the
                            // device model, and offIdent sits between the model and the platform
                            // id. It must match postOffPhone's parameters.
                            ApiManager.getLianYongAccountService().postOffPhone(
                                    phone, MamaleAccountCallback.getDeviceId(), MamaleAccountCallback.getDsn(),
                                    MamaleAccountCallback.getPlatform(), code, Build.MODEL, offIdent, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<LyLoginInfoDataBean>>() {

                                        override fun onError(e: Throwable) {
                                            onError("")
                                        }

                                        override fun onNext(loginResult: ServerListResult<LyLoginInfoDataBean>) {
                                            // The returned data is saved, as in login, but the
                                            // subscriber receives only a fixed success text, not
                                            // the data.
                                            if (loginResult.isFirstDataNotNull) {
                                                handleLoginData(loginResult.firstData)
                                                it.onNext("下线成功")
                                            } else {
                                                onError(loginResult.info)
                                            }
                                        }
                                    })
                        }
                    })

        })
    }


    /**
     * 修改密码
     */
    fun updatePassword(phone: String, oldPwd: String, newPwd: String): Observable<String> {
        // Changes the password, then logs in again with the new one. Unlike bindPassword, a failed
        // re-login still emits onNext with a different text, never onError.
        return Observable.create<String> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {
                        override fun onError(e: Throwable) {
                            onError("")
                        }

                        fun onError(msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                it.onError(Throwable("修改失败,请检查网络设置。"))
                            } else {
                                it.onError(Throwable(msg))
                            }
                        }

                        override fun onNext(platformId: String) {
                            // Both passwords are hashed here, but newPwd goes to login below as
                            // plaintext, because login hashes it itself.
                            val md5OldPwd = MD5.md5(oldPwd)
                            val md5NewPwd = MD5.md5(newPwd)
                            ApiManager.getLianYongAccountService().postUpdatePassword(
                                    phone, md5OldPwd, md5NewPwd, platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<LyLoginInfoDataBean>>() {
                                        override fun onError(e: Throwable) {
                                            onError("")
                                        }

                                        override fun onNext(result: ServerListResult<LyLoginInfoDataBean>) {
                                            // Success here means a non-null first data item. That
                                            // item is not saved, because the following login
                                            // supplies and stores fresh data.
                                            if (result.isFirstDataNotNull) {
                                                LyAccountRepository.removeUserInfoData()
                                                login(phone, newPwd)
                                                        .subscribe(object : BaseObserver<LyLoginInfoDataBean>() {
                                                            // Swallows the login error and emits a success text
                                                            // that tells the user to log in manually, so
                                                            // subscribers see onNext in both branches.
                                                            override fun onError(e: Throwable) {
                                                                it.onNext("密码修改成功，登录失败请手动登录")
                                                            }

                                                            override fun onNext(t: LyLoginInfoDataBean) {
                                                                it.onNext("密码修改成功")
                                                            }
                                                        })
                                            } else {
                                                onError(result.info)
                                            }
                                        }
                                    })

                        }
                    })
        }
    }


    /**
     * 退出当前账号
     */
    fun postLogout(): Observable<String> {
        // Signs the current user out. It takes no arguments and reads the phone from the stored
        // user info.
        return Observable.create(Observable.OnSubscribe<String> {
            LyAccountRepository.postPlatformInfo()
                    .subscribe(object : BaseObserver<String>() {

                        override fun onError(e: Throwable) {
                            onError("")
                        }

                        fun onError(msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                it.onError(Throwable("退出失败,请检查网络设置。"))
                            } else {
                                it.onError(Throwable(msg))
                            }
                        }

                        override fun onNext(platformId: String) {
                            // userInfo is nullable, so with no stored user the phone is null and
                            // postSignOut is still called with it.
                            val phone = LyAccountRepository.userInfo?.phone
                            ApiManager.getLianYongAccountService().postSignOut(phone, MamaleAccountCallback.getDeviceId(), platformId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseObserver<ServerListResult<LyLoginInfoDataBean>>() {

                                        override fun onError(e: Throwable) {
                                            onError("")
                                        }

                                        override fun onNext(loginResult: ServerListResult<LyLoginInfoDataBean>) {
                                            // A successful sign-out response is saved through
                                            // handleLoginData like a login result, which
                                            // overwrites the stored login info with whatever the
                                            // server returned.
                                            if (loginResult.isFirstDataNotNull) {
                                                handleLoginData(loginResult.firstData)
                                                it.onNext("退出成功")
                                            } else {
                                                onError(loginResult.info)
                                            }
                                        }
                                    })
                        }
                    })

        })
    }


    /**
     * The single place where this object persists login results: login, smsLogin, offPhone and
     * postLogout call it before they notify their subscriber.
     */
    fun handleLoginData(data: LyLoginInfoDataBean) {
        LyAccountRepository.saveLoginInfoData(data)
    }

}
