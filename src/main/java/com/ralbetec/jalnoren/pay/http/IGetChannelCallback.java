/*
 * Delivers the list of pay channels, or a failure message.
 */
package com.ralbetec.jalnoren.pay.http;

import java.util.List;

public interface IGetChannelCallback {
    void onSuccess(List<PayChannelBean> channelBeans);

    void onFail(String message);
}
