// Stand-in for the Umeng share SDK (socialize) platform keys (com.umeng.socialize.PlatformConfig): not served; the keys are only kept.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String[]> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        CONFIGS.put(SHARE_MEDIA.SINA, new String[]{key, secret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }
}
