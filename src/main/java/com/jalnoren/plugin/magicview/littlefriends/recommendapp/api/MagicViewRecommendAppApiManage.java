/*
 * Holds the network service for the accompany-app recommendation endpoint and builds that
 * endpoint's URL.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp.api;

import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 描述：陪伴式推荐应用接口管理类
 */
public class MagicViewRecommendAppApiManage {

    private static MagicViewRecommendAppApiService service;

    /**
     * Creates the service on the first call with double-checked locking, so the lock is taken only
     * while the service is still null.
     */
    public static MagicViewRecommendAppApiService getService() {
        if (service == null) {
            synchronized (MagicViewRecommendAppApiManage.class) {
                if (service == null) {
                    service = NetworkManager.create(MagicViewRecommendAppApiService.class);
                }
            }
        }
        return service;
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public static String getApiUrl() {
        return UrlUtil.getURL4JalnorenManager() + "v4/get_accompany_app";
    }

}
