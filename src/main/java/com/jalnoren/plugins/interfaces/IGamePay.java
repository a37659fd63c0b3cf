/*
 * One-method pay contract: a product id goes in and the outcome comes back asynchronously through
 * an rx Observer of String.
 */
package com.jalnoren.plugins.interfaces;

import rx.Observer;

/**
 * A channel's pay plugin (HuaweiPay, OppoPay, VivoUnion, XiaomiUnion; none is in this tree):
 * onNext on success, onError on failure.
 */
public interface IGamePay {
    void pay(String productId, Observer<String> observer);
}
