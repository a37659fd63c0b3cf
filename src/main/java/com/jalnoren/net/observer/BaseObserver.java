package com.jalnoren.net.observer;

/**
 * The app's empty rx Observer (written by acc2 for the account plugin's LY flows; core owns the
 * package): the account SDK's BaseObserver under the name the plugin imports, so subclasses
 * override only the callbacks they need.
 */
public abstract class BaseObserver<T> extends com.ralbetec.jalnoren.account.core.base.BaseObserver<T> {
}
