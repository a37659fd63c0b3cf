package com.ralbetec.jalnoren.account.base.interfaces;

import com.ralbetec.jalnoren.account.base.model.BabyInfoBean;
import com.ralbetec.jalnoren.account.base.model.ThirdBindInfoBean;
import com.ralbetec.jalnoren.account.base.model.UcenterBean;
import com.ralbetec.jalnoren.account.base.model.UserInfoBean;

/**
 * 账号系统对外接口 账号信息变化回调
 */
public abstract class IAccountListener {

    /**
     * 账号信息页面初始化完成回调
     *
     * @param userInfo     用户信息
     * @param babyInfoBean baby信息
     * @param ucenterBean  ucenter信息
     * @param thirdInfo    第三方登录信息
     */
    public void onInitAccountData(UserInfoBean userInfo, BabyInfoBean babyInfoBean, UcenterBean ucenterBean, ThirdBindInfoBean thirdInfo) {
    }

    /**
     * 登录状态改变
     *
     * @param isLogin         登录状态
     * @param isAccountAAdded 是否分别
     * @param loginExpired    登录信息是否过期
     */
    public void loginStateChange(boolean isLogin, boolean isAccountAAdded, boolean loginExpired) {
    }

    /**
     * 账号宝宝信息发生改变
     *
     * @param babyInfo baby信息 包括多个baby
     */
    public void onBabyInfoChange(BabyInfoBean babyInfo) {
    }



}
