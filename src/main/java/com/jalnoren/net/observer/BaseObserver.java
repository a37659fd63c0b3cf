package com.jalnoren.net.observer;

/**
 * The app's empty rx Observer: the account SDK's BaseObserver under the name the account plugin's
 * LY flows import, so subclasses override only the callbacks they need.
 */
public abstract class BaseObserver<T> extends com.ralbetec.jalnoren.account.core.base.BaseObserver<T> {
}
