package com.jalnoren.plugin.babybusinterstitial.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

/**
 * JalnorenInterstitial 网络接口管理类。
 *
 * 提供 [BBInterstitialService] 单例接口，通过 Retrofit 发起插屏广告数据请求。
 *
 * @see BBInterstitialService
 */
object BBInterstitialApiManager {

    /** Retrofit 网络接口实例。 */
    private var service: BBInterstitialService? = null

    /**
     * 获取 [BBInterstitialService] 单例实例。
     *
     * 首次调用时通过 [NetworkManager] 创建，后续直接返回缓存实例。
     *
     * @return Retrofit 网络服务接口。
     */
    fun getService(): BBInterstitialService {
        // Double-checked locking so only one service is built; the var is not @Volatile, so
        // visibility across threads rests on the synchronized block.
        if (service == null) {
            synchronized(BBInterstitialApiManager::class.java) {
                if (service == null) {
                    service = NetworkManager.createString(BBInterstitialService::class.java)
                }
            }
        }
        // Non-null here because both branches above leave service assigned.
        return service!!
    }
}
