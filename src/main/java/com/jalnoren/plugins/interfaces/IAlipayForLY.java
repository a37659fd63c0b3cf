/*
 * A three-step contract: initPresenter hands over the view, purchase places the order, and payV2
 * pays an order string from an activity.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.plugins.interfaces.pay.IAliPayView;

/**
 * The LY ("乐园") Alipay plugin (AlipayForLY; no code in this tree): orders a good and pays it
 * through Alipay, telling the pay view how it went.
 */
public interface IAlipayForLY {
    void initPresenter(IAliPayView view);

    void purchase(String id, String goodIdent, String phone, String payType, String dis);

    void payV2(Activity activity, String orderInfo);
}
