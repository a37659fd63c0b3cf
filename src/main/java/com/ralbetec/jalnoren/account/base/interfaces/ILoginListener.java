package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 登录监听接口
 */
public interface ILoginListener {

    /**
     * 开始登录
     */
    void onLoginStart();

    /**
     * 登录地址请求结束
     */
    void onLoginEnd();

    /**
     * 登录过程中通信无异常出现，不一定是登录成功
     */
    void onLoginSuccess();

    /**
     * 登录取消
     */
    void onLoginCancel();

}
