package com.ralbetec.jalnoren.account.base.interfaces;

import android.content.Context;

import com.ralbetec.jalnoren.account.base.model.BabyInfoBean;
import com.ralbetec.jalnoren.account.base.model.InAppOrderBean;
import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;
import com.ralbetec.jalnoren.account.base.model.ThirdBindInfoBean;
import com.ralbetec.jalnoren.account.base.model.ThirdLoginDataBean;
import com.ralbetec.jalnoren.account.base.model.UcenterBean;
import com.ralbetec.jalnoren.account.base.model.UserInfoBean;

import java.util.List;

/**
 * 账号信息管理接口
 */
public interface IAccountControl {

    /**
     * 获取当前登录用户的信息
     *
     * @return 用户信息
     */
    UserInfoBean getUserInfo();


    /**
     * 更新用户资料
     */
    void updateUser();

    /**
     * 清除用户相关信息
     */
    void removeUserData();

    /**
     * 初始化并加载本地账号信息
     */
    void initAccountData();

    /**
     * 当前登录用户的ID
     * @return  用户ID
     */
    String getAccountId();

    /**
     * May return null, as the default implementation does.
     */
    String getAccountSign();

    String getAccountSignType();

    /**
     * 分别以哪种方式是当前的账号
     *
     * @param hasPopDialog 是否弹框提示
     * @return 是否为分别账号
     */
    boolean isAccountEach(boolean hasPopDialog);

    /**
     * 获取登录接口实现对象
     *
     * @param ctx 上下文
     * @return ILogin
     */
    ILogin login(Context ctx);

    /**
     * 退出登录
     */
    void loginOut();

    /**
     * 当前是否处于离线登录，即数据有缓存但是还未向服务器发起登录请求
     *
     * @param isOpen 是否是开机初始化状态
     * @return 是否过期
     */
    boolean isLogHasExpired(boolean isOpen);

    /**
     * 是否已经登录
     *
     * @return 是否登录
     */
    boolean isLogin();

    /**
     * 是否写入外部 SD 卡方式
     *
     * @param isWriteSdCard 是否写入 SD 卡
     */
    void updateWriteSdCard(boolean isWriteSdCard);

    /**
     * 免登录
     */

    void autoLogin(String account_id, IAutoLoginCallback callback);

    /**
     * May return null when no account is loaded, as the default implementation does.
     */
    BabyInfoBean getBabyInfo();
    ThirdBindInfoBean getThirdBindInfo();
    UcenterBean getUcenter();

    /**
     * 保存或更新当前用户信息
     * @param loginInfo 用户信息
     */
    @Deprecated
    void saveOrUpdateLoginInfo(LoginInfoBean loginInfo);

    /**
     * May return null, as the default implementation does.
     */
    String getLoginInfoJson();

    /**
     * May return null instead of an empty list, as the default implementation does.
     */
    List<InAppOrderBean> getInAppOrders();

    void setThirdBindInfo(ThirdBindInfoBean thirdBindInfoBean);

    void updateBabyInfo(BabyInfoBean babyInfo);

    /**
     * 检查用户信息
     * @param callback 回调
     */
    void checkUser(ICheckUserCallback callback);

    /**
     * 绑定第三方账号
     * @param dataBean 数据
     */
    void bindThirdAccount(ThirdLoginDataBean dataBean, PostServiceListener listener);

    /**
     * 解除绑定第三方账号
     * @param dataBean 数据
     */
    void unBindThirdAccount(ThirdLoginDataBean dataBean, PostServiceListener listener);

    /**
     * 监听折叠屏状态发生改变
     * @param folder 是否折叠
     */
    void onFoldChange(boolean folder);

}
