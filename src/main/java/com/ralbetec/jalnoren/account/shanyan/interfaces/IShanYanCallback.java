package com.ralbetec.jalnoren.account.shanyan.interfaces;

/**
 * 闪验回调
 */
public interface IShanYanCallback {
}
