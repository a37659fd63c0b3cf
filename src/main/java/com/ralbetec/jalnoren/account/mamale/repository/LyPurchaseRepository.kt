/*
 * Holds the goods list and a current product id in this singleton, and loads the list from the
 * server. getGoogleList chains a platform id lookup in LyAccountRepository into the goods list
 * request, and stores the returned list before emitting it. getProductDetail searches that stored
 * list, so it finds nothing until a load has succeeded or setGoodsListDatas has been called.
 */
package com.ralbetec.jalnoren.account.mamale.repository

import android.text.TextUtils
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.base.ServerListResult
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean
import com.ralbetec.jalnoren.account.mamale.api.ApiManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 商品列表接口数据
 */
object LyPurchaseRepository {

    private var goodsListDatas: List<LyGoodsListDataBean>? = null
    private var currentProductId: String? = null

    fun getGoodsListDatas(): List<LyGoodsListDataBean>? {
        return goodsListDatas
    }

    fun setGoodsListDatas(goodsListDatas: List<LyGoodsListDataBean>?) {
        this.goodsListDatas = goodsListDatas
    }

    fun getCurrentProductId(): String? {
        return currentProductId
    }

    fun setCurrentProductId(currentProductId: String?) {
        this.currentProductId = currentProductId
    }

    fun getGoogleList(): Observable<List<LyGoodsListDataBean>> {
        return Observable.create { subscriber ->

            LyAccountRepository.postPlatformInfo().subscribe(object : BaseObserver<String>() {
                override fun onError(e: Throwable) {
                    // Every failure, here and below, is replaced by a Throwable with an empty
                    // message, so subscribers never see the cause.
                    subscriber.onError(Throwable(""))
                }

                override fun onNext(platformId: String) {
                    ApiManager.getLianYongAccountService().postGoodsList(platformId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseObserver<ServerListResult<LyGoodsListDataBean>>() {
                                override fun onNext(t: ServerListResult<LyGoodsListDataBean>) {
                                    if (t.isFirstDataNotNull()) {
                                        // The check looks only at the first element, but the whole
                                        // data list is stored and emitted.
                                        setGoodsListDatas(t.data)
                                        subscriber.onNext(goodsListDatas)
                                    } else {
                                        subscriber.onError(Throwable(""))
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    subscriber.onError(Throwable(""))
                                }
                            })
                }
            })
        }
    }

    fun getProductDetail(productId: String): LyGoodsListDataBean? {

        var id: String? = productId
        // An empty argument falls back to the stored current id; for example, productId "" with
        // currentProductId "p1" searches for "p1".
        if (TextUtils.isEmpty(id)) id = this.currentProductId
        goodsListDatas?.forEach {
            // TextUtils.equals accepts nulls, so a null id matches an item whose good_ident is
            // also null.
            if (TextUtils.equals(it.good_ident, id)) {
                return it
            }
        }

        // Reached when the list is null or empty, or when no item has a matching good_ident.
        return null
    }


}
