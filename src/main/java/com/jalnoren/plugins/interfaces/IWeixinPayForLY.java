/*
 * purchase returns nothing, so the order and payment results reach only the IWeixinPayView given
 * to initPresenter.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.plugins.interfaces.pay.IWeixinPayView;

/**
 * The LY ("乐园") WeChat pay plugin (WeixinPayForLY; no code in this tree): orders a good and
 * pays it through WeChat, telling the pay view how it went.
 */
public interface IWeixinPayForLY {
    void initPresenter(IWeixinPayView view);

    void purchase(String id, String goodIdent, String phone, String payType, String dis);
}
