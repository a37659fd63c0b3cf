/*
 * Provides contact details as an Observable backed by three sources: a field in this singleton, a
 * Gson JSON string in SpUtil, and a network request. postContactInfo first emits the field if it
 * is set. Otherwise it emits the stored copy, asks LyAccountRepository for a platform id, and then
 * requests contact info for that id. A successful response fills both the field and SpUtil, so
 * later calls stop at the field for as long as the object lives.
 */
package com.ralbetec.jalnoren.account.mamale.repository

import android.text.TextUtils
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.account.mamale.api.ApiManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 联系方式回调接口数据
 */
object LyContactInfoRepository {

    /**
     * Filled only by a successful network response in postContactInfo; once it is set,
     * postContactInfo returns it without reading storage or calling the network.
     */
    private var contactData: LyContactInfoDataBean? = null

    private const val CONTACTINFODATA = "GAMEACCOUNTFORLY_CONTACTINFODATA"


    fun setContactInfo(data: LyContactInfoDataBean) {
        val json = Gson().toJson(data)
        SpUtil.getInstance().putString(CONTACTINFODATA, json)
    }

    fun getContactInfo(): LyContactInfoDataBean? {
        // An empty stored string means nothing was saved, so it maps to null instead of being
        // parsed by Gson.
        val json = SpUtil.getInstance().getString(CONTACTINFODATA, "", true)
        return if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, LyContactInfoDataBean::class.java)
    }


    fun postContactInfo(): Observable<LyContactInfoDataBean> {
        return Observable.create { subscriber ->
            if (contactData != null) {
                // Emits without onCompleted and returns, so no request is made.
                subscriber.onNext(contactData)
                return@create
            }
            // 获取缓存里的联系方式
            val data = getContactInfo()
            // Subscribers can receive two values: the stored copy now, and the fresh one after the
            // request.
            if (data != null) subscriber.onNext(data)
            LyAccountRepository.postPlatformInfo().subscribe(object : BaseObserver<String>() {
                override fun onError(e: Throwable) {
                    subscriber.onError(e)
                }

                override fun onNext(platformId: String) {
                    ApiManager.getLianYongAccountService().postContactInfo(platformId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseObserver<ServerListResult<LyContactInfoDataBean>>() {
                                override fun onNext(t: ServerListResult<LyContactInfoDataBean>) {
                                    if (t.isFirstDataNotNull()) {
                                        contactData = t.firstData
                                        // 缓存联系方式
                                        setContactInfo(t.firstData)
                                        subscriber.onNext(contactData)
                                    } else {
                                        // Only the first data element is kept; a result without
                                        // one becomes an error with an empty message.
                                        subscriber.onError(Throwable(""))
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    subscriber.onError(e)
                                }
                            })
                }
            })
        }
    }


}
