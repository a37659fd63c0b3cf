/*
 * Decorates a channel-list callback. Each result is first forwarded to the wrapped callback and
 * then recorded as an analytics event through the config's IAnalyticsCallback. The wrapped
 * callback or the config may be null, and a null one is simply skipped.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;

import java.util.List;

public class ChannelCallbackWrapper implements IGetChannelCallback {
    private IGetChannelCallback callback;
    private PayHttpConfig config;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChannelCallbackWrapper(IGetChannelCallback callback, PayHttpConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onFail(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "onFail(String)",
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onFail(message);
        }
        // The failure text is recorded together with the event id.
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("Z4C281B2D_3A3F_44F3_B848_E515ACBBB4D7", message);
        }

    }

    @Override
    public void onSuccess(List<PayChannelBean> channelBeans) {
        if (PatchProxy.proxy(new Object[]{channelBeans}, this, changeQuickRedirect, false, "onSuccess(List)",
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onSuccess(channelBeans);
        }
        // Success records only the event id; the channel list itself is not recorded.
        if (config != null && config.getAnalyticsCallback() != null) {
            config.getAnalyticsCallback().recordEvent("VC2316FE9_59A9_6BCD_E5E5_CB2067CB8EDB");
        }
    }
}
