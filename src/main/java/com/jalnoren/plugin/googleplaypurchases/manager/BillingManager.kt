/*
 * Keeps an in-memory list of the in-app product ids the user owns and wraps BillingHelper's query,
 * restore and purchase calls around that list. restorePurchase replaces the list with what the
 * store reports, and pay adds an id after a successful purchase. isPurchased reads the same list,
 * so it reports false until one of those has run. When "remove_ads" is found or bought,
 * setNoAdPurchased stores a preference flag and forwards the result to AppModuleManager. Caller
 * observers are optional and get the wrapped callbacks unchanged, apart from this id bookkeeping.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalnoren.app.App
import com.jalnoren.plugin.googleplaypurchases.bean.ProductDetailBean
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.baseservice.AppModuleManager

import rx.Observer

object BillingManager{
    /**
     * Seven days in seconds (604800), the threshold that isPurchaseExpired compares against.
     */
    private const val ONE_WEEK_SECONDS = 7 * 24 * 60 * 60L
    /**
     * Shared by restorePurchase, pay and isPurchased; it starts empty in each process and holds
     * each id only once, through addPurchasedProduct.
     */
    private var purchasedProductIds:ArrayList<String> = ArrayList()
    private var flag = false

    /**
     * 获取所有内购商品信息
     */    
    fun getSkuDetailsWithCallBack(skuList:List<String>){
        BillingHelper.querySkuDetails(skuList,BillingClient.SkuType.INAPP,object : Observer<List<SkuDetails>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(skuDetails: List<SkuDetails>) {
            }
        })
    }

    /**
     * 获取所有内购商品信息
     */    
    fun getSkuDetails(skuList:List<String>){
        BillingHelper.querySkuDetails(skuList,BillingClient.SkuType.INAPP,object : Observer<List<SkuDetails>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(skuDetails: List<SkuDetails>) {
            }
        })
    }
    

    /**
     * 判断id是否购买过
     */
    fun isPurchased(productId:String):Boolean{
        // Linear scan with string equality; an empty list, as before any restore or purchase,
        // always gives false.
        for (id in purchasedProductIds){
            if (id == productId){
                return true
            }
        }
        return false
    }

    /**
     * 恢复购买
     */    
    fun restorePurchase(observer: Observer<ArrayList<String>>?){
        BillingHelper.queryPurchases(BillingClient.SkuType.INAPP,object : Observer<List<Purchase>> {
            override fun onCompleted() {
                observer?.onCompleted()
            }

            override fun onError(e: Throwable) {
                observer?.onError(e)
            }

            override fun onNext(purchases: List<Purchase>) {
                // A new list is assigned instead of clearing the old one, so ids the store no
                // longer reports, including ones added earlier by pay, are dropped.
                purchasedProductIds = ArrayList()
                for (purchase in purchases){
                    // One purchase can carry several skus, and each is recorded.
                    purchase.skus.forEach { addPurchasedProduct(it) }
                }
                // Restoring only ever sets the no-ads flag to true; this path never resets it to
                // false.
                if (isPurchased("remove_ads")){
                    setNoAdPurchased(true)
                }
                // The observer receives the shared list object itself, not a copy.
                observer?.onNext(purchasedProductIds)
            }
        })
    }

    /**
     * 判断订阅式购买是否过期  超过一周就表示过期
     */    
    fun isPurchaseExpired(purchaseTime:Long):Boolean{
        val current = System.currentTimeMillis()
        // Integer division truncates: a purchase 8 days old gives 691200 seconds, which is at
        // least 604800, so the result is true; exactly 7 days also counts as expired because the
        // test is >=.
        val seconds:Long = (current - purchaseTime) / 1000
        return (seconds >= ONE_WEEK_SECONDS)
    }

    /**
     * 购买单品
     */    
    @Synchronized
    fun pay(productId:String,observer: Observer<Boolean>?){
        // @Synchronized holds the lock only while pay itself runs, not while the result callbacks
        // arrive.
        BillingHelper.launchPurchase(productId,BillingClient.SkuType.INAPP,object : Observer<Boolean> {
            override fun onCompleted() {
                observer?.onCompleted()
            }

            override fun onError(e: Throwable) {
                observer?.onError(e)
            }

            override fun onNext(success: Boolean) {
                if (success){
                    // Recorded locally without a new query, so isPurchased sees the id at once.
                    addPurchasedProduct(productId)
                }
                observer?.onNext(success)
            }
        })
    }

    /**
     * 购买去广告
     */    
    fun payNoAd(){
        // Stays null when no main activity exists, and the purchase then goes ahead with no
        // dialog.
        val loadingDialog:LoadingDialog?
        if(App.get().mainActivity != null){
            loadingDialog = LoadingDialog.Builder().create(App.get().mainActivity)
        }else{
            loadingDialog = null
        }
        // Showing is posted through UIUtil.postTaskSafely, while the callbacks below dismiss the
        // dialog directly.
        UIUtil.postTaskSafely { loadingDialog?.show() }
        pay("remove_ads",object : Observer<Boolean> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                // The dialog is dismissed on error as well as on a result, so it does not stay on
                // screen after a failed launch.
                loadingDialog?.dismiss()
            }

            override fun onNext(success: Boolean) {
                loadingDialog?.dismiss()
                if (success){
                    setNoAdPurchased(true)
                }
            }
        })
    }

    /**
     * 记录已购买的商品id，不重复添加
     */
    private fun addPurchasedProduct(sku:String){
        // The duplicate check means restore and pay can both report the same sku and it is still
        // stored only once.
        for (str in purchasedProductIds){
            if(sku == str){
                return
            }
        }
        purchasedProductIds.add(sku)
    }

    /**
     * 转换
     */
    private fun toProductDetails(base:List<SkuDetails>):List<ProductDetailBean>{
        val details:ArrayList<ProductDetailBean> = ArrayList()
        for (skuDetail in base){
            details.add(ProductDetailBean(skuDetail.sku,skuDetail.price))
        }
        return details
    }

    /**
     * 去广告
     */    
    private fun setNoAdPurchased(isPurchased:Boolean){
        // Persists the flag so it outlives the in-memory list, then notifies AppModuleManager with
        // result code 1 for true or 0 for false.
        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD",isPurchased)
        AppModuleManager.get().onActivityResult(null, 9009, if(isPurchased) 1 else 0, null)
    }

}
