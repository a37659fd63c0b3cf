/*
 * Base class for account callbacks. Both hooks have empty bodies, so a subclass overrides only the
 * ones it needs, such as the initial user, device and pay data or changes in login state.
 */
package com.ralbetec.jalnoren.account.mamale.listener;

import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean;

import java.util.List;

public abstract class IAccountMamaleListener {

    /***
     * 账号初始化
     */
    public void onInitAccountData(LyUserInfoBean userInfo, List<LyOnlineDeviceDataBean> achieveList, List<LyPayStatusBean> payStatusList) {

    }
    /***
     * 登录状态发生变化需要通知的页面
     */
    public void loginStateChange(boolean isLogin, boolean hasChanged) {
    }

}
