// Stand-in for the Umeng share SDK (socialize) platform enum (com.umeng.socialize.bean.SHARE_MEDIA): not served by any registry.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, TWITTER, MORE
}
