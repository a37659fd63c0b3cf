/*
 * Registers the share platforms once, when the plugin is created. After that, each share request
 * becomes one call on UmengShareUtil. openShare decides between the board and a single platform
 * from type. The listener turns the platform and result codes into a ShareActionBean that also
 * records which caller began the share, so subscribers on the bus can tell the two callers apart.
 */
package com.jalnoren.plugin.umengshare;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.plugin.umengshare.util.UmengShareUtil;
import com.jalnoren.utils.RxBus;

/**
 * Umeng share plugin ("UmengShare", legacy plugin): sets up the share platforms from the manifest
 * keys and shares a page (UmengSharePao.openShare) to the share board ("0") or to one platform
 * (its UmengShareUtil.Platform code); the result goes out on RxBus "SHARE_ACTION".
 */
public class PluginUmengShare extends BasePlugin {

    @Override
    public void onCreate() {
        // Both setup calls run here, once per plugin creation and in this order, before any
        // openShare can use the utility.
        UmengShareUtil.getInstance().init();
        UmengShareUtil.getInstance().initShareApi();
    }

    /** params is a ShareDataBean as JSON. */
    public void openShare(String type, String params, final boolean isFromJs) {
        // params must decode to a ShareDataBean. Its web view title is passed as both the title
        // and the text of the share.
        ShareDataBean data = new Gson().fromJson(params, ShareDataBean.class);
        ShareListener listener = new ShareListener() {
            @Override
            public void onShare(int platform, int code, String msg) {
                ShareActionBean bean = new ShareActionBean();
                // isFromJs is captured from the openShare call, so each result carries the origin
                // of its own request.
                bean.setShareFromJs(isFromJs);
                bean.setPlatform(String.valueOf(platform));
                bean.setAction(String.valueOf(code));
                RxBus.get().post("SHARE_ACTION", new Gson().toJson(bean));
            }
        };
        // A null or empty type is treated the same as "0".
        if (TextUtils.isEmpty(type) || "0".equals(type)) {
            // The board always offers exactly these three platforms, in this order.
            int[] platforms = {UmengShareUtil.Platform.WEIXIN, UmengShareUtil.Platform.WEIXIN_CIRCLE, UmengShareUtil.Platform.QQ};
            UmengShareUtil.getInstance().shareToBoard(platforms, data.getWebViewTitle(), data.getImageUrl(),
                    data.getWebViewTitle(), data.getUrl(), listener);
        } else {
            // type must be a decimal integer. For example, "2" selects platform code 2, while a
            // non-numeric value throws NumberFormatException out of openShare before anything is
            // shared.
            UmengShareUtil.getInstance().shareToPlatform(data.getWebViewTitle(), data.getImageUrl(),
                    data.getWebViewTitle(), data.getUrl(), Integer.parseInt(type), listener);
        }
    }
}
