/*
 * Hands out one shared service instance and builds the full campaign addresses that the service
 * takes through @Url. getApiService creates the service on its first call under a class lock. The
 * null check is repeated inside the lock, so that two threads racing on the first call create the
 * service only once.
 */
package com.jalnoren.plugin.magicview.campaign.api;

import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * The campaign server's service and addresses, under the manager base of UrlUtil (a setting that
 * points at this machine by default).
 */
public class CampaignApiManage {
    private static CampaignApiService apiService;

    public static CampaignApiService getApiService() {
        if (apiService == null) {
            synchronized (CampaignApiManage.class) {
                if (apiService == null) {
                    apiService = NetworkManager.create(CampaignApiService.class);
                }
            }
        }
        return apiService;
    }

    /** The campaign base, without a trailing '/'. */
    public static String getBaseUrl() {
        String base = UrlUtil.getURL4JalnorenManager();
        // Drops exactly one character: for example, a base ending in "/api/" gives ".../api", and
        // the activity address becomes ".../api/campaign/get_list".
        return base.substring(0, base.length() - 1);
    }

    public static String getActivityUrl() {
        return getBaseUrl() + "/campaign/get_list";
    }

    public static String getUserNewInfoUrl() {
        return getBaseUrl() + "/holiday/getUserNewInfo";
    }

    public static String getSaveLengthHammerUrl() {
        return getBaseUrl() + "/holiday/saveLengthHammer";
    }
}
